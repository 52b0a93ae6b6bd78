/*
 * Downloads the update APK over HTTP into UpdateManager.apkDir on whichever thread runs it, and
 * reports back through the owner's handler. It sends message 1 after each chunk once progress is
 * set, 2 when the stream ends, and 3 on any exception, after which the partial file is deleted.
 * The owner's downloadCancelled flag is reset once the first read returns. It is then polled
 * before each write, so another thread can stop the loop early, and a cancelled run sends no
 * completion message.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask implements Runnable {

    final UpdateManager owner;

    ApkDownloadTask(UpdateManager owner) {
        this.owner = owner;
    }

    InputStream inputStream = null;
    FileOutputStream outputStream = null;

    @Override
    public void run() {
        try {
            URL url = new URL(ServerSetting.rewrite(owner.apkUrl));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.connect();
            int fileLength = connection.getContentLength();
            int total = 0;
            inputStream = connection.getInputStream();
            File file = new File(UpdateManager.apkDir);
            if (!file.exists()) {
                // mkdir creates only the last directory level and its result is not checked, so a
                // failure shows up as an exception from the FileOutputStream below, which sends
                // message 3.
                file.mkdir();
            }

            File apkFile = new File(UpdateManager.apkDir + owner.apkFileName);

            outputStream = new FileOutputStream(apkFile);

            byte[] buffer = new byte[1024];
            int count = inputStream.read(buffer);
            //Flag default is false
            owner.downloadCancelled = false;

            while (count > 0) {
                if (owner.downloadCancelled) {
                    //已取消，不发送完成消息
                    return;
                }

                total += count;
                // Whole-number percentage of the bytes received so far; for example, 512 of 2048
                // bytes gives 0.25 * 100 = 25.
                owner.progress = (int) (((float) total / fileLength) * 100);
                //更新进度
                owner.mHandler.sendEmptyMessage(1);
                // The chunk is written after progress is reported, so a cancel seen at the top of
                // the next pass skips writing that pass's chunk.
                outputStream.write(buffer, 0, count);
                count = inputStream.read(buffer);
            }

            //下载完成
            owner.mHandler.sendEmptyMessage(2);
        } catch (Exception e) {
            //下载异常
            owner.mHandler.sendEmptyMessage(3);
            owner.deleteApk();
        } finally {
            // Reached on every exit, including the early return on cancellation; failures while
            // closing are ignored so the second stream still gets closed.
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }

            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
