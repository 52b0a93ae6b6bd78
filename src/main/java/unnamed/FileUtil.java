/*
 * Wraps java.io file work for app storage: saving and loading Properties files, reading text from
 * assets, files and streams, writing text and time-named temporary files, and making or deleting
 * files and directories. The Properties methods resolve their target through
 * getFileCreatingParents, and writeTempFile calls createDirectory, so the directory exists before
 * a stream is opened. Most methods swallow exceptions and report failure through a false, empty or
 * null result. readFileText, readStreamLines and writeTextToFile instead let IOException
 * propagate.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.apache.http.util.EncodingUtils;

public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    public static boolean saveProperties(String path, String filename,
            Properties properties) {
        boolean ret = false;

        // A null or empty path or filename, or null properties, gives false before the disk is
        // touched.
        if (StringUtils.isNullOrEmpty(path)) {
            return false;

        }

        if (StringUtils.isNullOrEmpty(filename)) {
            return false;
        }

        if (null == properties) {
            return false;
        }
        // An existing file is deleted and the File resolved again, so the store below writes into
        // a fresh file rather than appending to old content.
        File f = FileUtil.getFileCreatingParents(path, filename);
        if (null != f && f.exists()) {
            f.delete();
            f = FileUtil.getFileCreatingParents(path, filename);
        }
        if (null != f) {

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f, true);
                // Besides the key=value pairs, store writes a comment line from the empty string
                // and a line with the current date.
                properties.store(fos, "");// 写入属性
                fos.flush();// 清除流缓存
            } catch (Exception e) {
                // The finally block still closes the stream before false is returned.
                return false;
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Reached only when the stream opened and stored without an exception; a null File
            // leaves ret false.
            ret = true;
        }
        return ret;
    }

    public static boolean loadProperties(String path, String filename,
            Properties properties) {
        boolean ret = false;

        if (StringUtils.isNullOrEmpty(path)) {
            return false;
        }
        if (StringUtils.isNullOrEmpty(filename)) {
            return false;
        }
        if (null == properties) {
            return false;
        }

        // This call also creates the parent directory when it is missing, even if there is nothing
        // to load.
        File f = FileUtil.getFileCreatingParents(path, filename);
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                properties.load(fis);
                // Set only after load returns, so an unreadable or malformed file gives false.
                ret = true;
            } catch (Exception e) {
            } finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return ret;
    }

    public static void createDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last path segment and does nothing when the parent is
            // missing, unlike createDirectories.
            file.mkdir();
        }
    }

    /**
     * 删除文件
     * 
     * @param fpath
     */
    public static void deleteFile(String fpath) {
        File file = new File(fpath);
        // Directories and missing paths are ignored silently.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    public static boolean fileExists(String fpath) {
        File file = new File(fpath);
        if ((file.isFile() && file.exists())) {
            return true;
        }
        return false;
    }

    /**
     * 读取assets下的文本文件，返回utf-8 String
     * 
     * @param context
     * @param fileName 文件名
     */
    public static String readAssetText(Context context, String fileName) {
        String result = "";
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            // The whole asset is read with one read call into a buffer sized from available().
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            // Bytes are decoded as UTF-8; on any failure the empty string set above is returned.
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * 生成临时文件，返回路径；写入失败时返回null
     * 
     * @param content
     * @param ext
     */
    public static String writeTempFile(String content, String ext) {
        // The name is the millisecond clock followed by ext, so two calls in the same millisecond
        // share one file.
        String fileName = "" + System.currentTimeMillis();
        createDirectory(DownloadUrls.storageDir);
        // storageDir and the name are joined with no separator, so storageDir must end with one.
        String path = DownloadUrls.storageDir + fileName + ext;
        FileOutputStream fWriter = null;
        try {
            // Append mode: if a file of this name already exists, content is added at its end.
            fWriter = new FileOutputStream(path, true);
            OutputStreamWriter outWrite = new OutputStreamWriter(fWriter, "utf-8");
            outWrite.write(content);
            outWrite.flush();
            // Closing the writer also closes fWriter, so the later closes have no further effect.
            outWrite.close();
            fWriter.close();
        } catch (Exception e) {
            return null;
        } finally {
            if (fWriter != null) {
                try {
                    fWriter.close();
                } catch (IOException e) {
                }
            }
        }
        return path;
    }

    /**
     * 获取文件(目录不存在时，则自动创建目录)
     * 
     * @param dir
     * @param fileName
     */
    public static File getFileCreatingParents(String dir, String fileName) {
        try {
            if ((null == dir) || (null == fileName)) {
                return null;
            }
            File file = null;
            File parentFile = new File(dir);
            if (!parentFile.exists()) {
                // Only the directory tree is created; the returned File itself may not exist yet.
                parentFile.mkdirs();
            }
            file = new File(parentFile, fileName);

            return file;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 读取文本文件的内容
     * 
     * @param f
     * @throws IOException
     */
    public static String readFileText(File f) throws IOException {
        InputStream is = null;
        try {
            is = new FileInputStream(f);
            // The stream is closed even if reading throws, and the exception then propagates.
            return readStreamLines(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * 读取流的全部内容
     * 
     * @param is
     * @throws IOException
     */
    public static String readStreamLines(InputStream is) throws IOException {
        StringBuffer sb = new StringBuffer();
        String line;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                // Every line, the last one too, gets a trailing CRLF, so "a\nb" becomes
                // "a\r\nb\r\n"; bytes are decoded with the platform default charset.
                sb.append(line).append("\r\n");
            }
        } finally {
            if (br != null) {
                // Closing the reader also closes the caller's stream.
                br.close();
            }
        }
        return sb.toString();
    }

    /**
     * 将给定的文本内容写入指定文件
     * 
     * @param f 文件对象
     * @param text 文本内容
     * @throws IOException
     */
    public static void writeTextToFile(File f, String text) throws IOException {
        DataOutputStream dos = null;
        try {
            // Without append, FileOutputStream truncates an existing file; getBytes below uses the
            // platform default charset.
            dos = new DataOutputStream(new FileOutputStream(f));
            dos.write(text.getBytes());
        } finally {
            if (dos != null) {
                dos.close();
            }
        }
    }

    /**
     * 创建目录,如果已经存在就不创建,且能够创建多级目录
     * 
     * @param rootDir 目录名,可以为多级目录如/add/dad/kkk
     */
    public static void createDirectories(String rootDir) {
        File file = new File(rootDir);
        // mkdirs is also tried when the path exists as a regular file, and it then fails and
        // changes nothing.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * 读取流的全部内容，并关闭流
     * 
     * @param is 输入流
     * @return 字符串
     */
    public static String readStreamText(InputStream is) {

        BufferedReader reader;
        reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder sBuffer = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, so "a\nb" becomes "ab"; an IOException partway through
                // returns what was read so far.
                sBuffer.append(line);
            }

        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }

        }

        return sBuffer.toString();
    }

    public static void chmod(String permission, String path) {
        try {
            Runtime runtime = Runtime.getRuntime();
            // The process is started but not waited on, so the mode may not have changed when this
            // returns, and its exit status is ignored.
            runtime.exec(new String[] {"chmod", permission, path});
        } catch (IOException e) {
        }
    }

}
