/*
 * Lists what a host screen exposes: its views, its loading, verifying and saving flags, its
 * looper, login callbacks, account API and account name, and a status setter.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

public interface ViewHost {

    void setStatus(int status);

    LoginResultCallback getLoginCallback();


    Looper getLooper();

    ResultListener getResultListener();

    ApiRequest getAccountApi();

    String getAccountName();

    View getPasswordView();

    View getCaptchaView();

    CaptchaCountdown getDialogHelper();

    boolean isLoading();

    boolean isVerifying();

    boolean isSaving();

    View getUsernameView();

    View getSubmitButton();

    View getClearButton();

    View getSwitchView();
}
