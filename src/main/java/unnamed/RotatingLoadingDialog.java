/*
 * Loading dialog in the LoadingDialog2 style whose layout is inflated in the constructor. Each
 * window focus change, whether gaining or losing focus, loads the loading animation again and
 * starts it on the ivLoading image.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class RotatingLoadingDialog extends Dialog {
    private Context mContext;

    public RotatingLoadingDialog(Context context) {
        super(context, R.style.LoadingDialog2);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.loadingdialog2, null);
        setContentView(view);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This lookup succeeds because init already called setContentView. It also runs when focus
        // is lost, which restarts the rotation.
        ImageView loadingImg = (ImageView) findViewById(R.id.ivLoading);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);

        loadingImg.startAnimation(rotateAnimation);
    }
}
