/*
 * Handles the photo-source dialog of AskNewActivity: item index 1 opens the camera, and any other
 * index, including 0, opens the album picker.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.pe.ui.AskNewActivity;

public class AskDialogClickListener implements DialogInterface.OnClickListener {
    final AskNewActivity activity;

    public AskDialogClickListener(AskNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            // 拍照
            AskNewActivity.captureFromCameraFor(activity);
        } else {
            // 从相册选择
            AskNewActivity.pickFromAlbumFor(activity);
        }
    }

}
