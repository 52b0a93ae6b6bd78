package unnamed;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final UpdateManager owner;

    CancelDownloadListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A true downloadCancelled makes ApkDownloadTask stop before its next write.
        owner.downloadCancelled = true;
        owner.deleteApk();
    }

}
