/*
 * Downloads task.downloadUrl on the calling thread into downloadDir plus fileName, 1 KB at a time,
 * and reports through task.mHandler. It sends code 1 after each chunk with task.progress updated,
 * 2 when the stream ends, and 3 on any exception, which also calls task.onFinish(). Setting
 * task.cancelled after the first read stops the loop without sending 2, and both streams are
 * closed in the finally block on every path.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Worker that downloads a URL into a file and reports progress through the task's handler.
 */
class DownloadWorker implements Runnable {

    final ConfirmDialog task;

    InputStream input;

    FileOutputStream output;

    DownloadWorker(ConfirmDialog task) {
        this.task = task;
        this.input = null;
        output = null;
    }

    @Override
    public void run() {
        try {
            try {
                URL url = new URL(task.downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                connection.connect();
                final int totalLen = connection.getContentLength();
                input = connection.getInputStream();
                // mkdir creates only the last directory level, so the parent of downloadDir must
                // already exist.
                File file = new File(ConfirmDialog.downloadDir);
                if (!file.exists()) {
                    file.mkdir();
                }

                // The path is plain string concatenation, so downloadDir needs a trailing
                // separator for the file to land inside it.
                File iFile = new File(ConfirmDialog.downloadDir + task.fileName);
                output = new FileOutputStream(iFile);

                byte data[] = new byte[1024];
                int total = 0;
                int count = input.read(data);
                // The cancel flag is cleared only once the first chunk has been read
                task.cancelled = false;
                while (count > 0) {
                    if (task.cancelled) {
                        return;
                    }
                    total += count;
                    // Percent of the Content-Length received so far; for example, 512 of 2048
                    // bytes gives 25.
                    task.progress = (int) (total / (float) totalLen * 100);
                    task.mHandler.sendEmptyMessage(1);
                    output.write(data, 0, count);
                    count = input.read(data);
                }
                task.mHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                task.mHandler.sendEmptyMessage(3);
                task.onFinish();
            }

        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (this.input != null) {
                try {
                    this.input.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
