package unnamed;

/**
 * Every outcome clears loggingIn and closes the connection before the callback runs, so the next
 * init opens a new connection.
 */
final class SdkRequestListener
        implements UserRefreshCallback
{
    @Override
    public void onFailure(int paramInt1, int paramInt2, String paramString)
    {
        AccountSdk.loggingIn = false;
        AccountSdk.reset();
        if (AccountSdk.callback != null)
            AccountSdk.callback.onCancel();
    }

    @Override
    public void onLogoutRequired(String paramString){
        AccountSdk.loggingIn = false;
        AccountSdk.reset();
        if(AccountSdk.callback != null)
            AccountSdk.callback.onLogout();
    }

    @Override
    public void onSuccess(LoginResult paramLoginResult)
    {
        AccountSdk.loggingIn = false;
        AccountSdk.reset();
        if (AccountSdk.callback != null)
            AccountSdk.callback.onSuccess();
    }
}
