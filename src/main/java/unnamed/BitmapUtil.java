/*
 * Converts bitmaps to full-quality JPEG bytes and loads image files scaled down to roughly a
 * requested size. Loading first reads only the image bounds, derives an even sample size from the
 * longer side, then decodes for real with that size. It returns null when the file is missing or
 * decoding throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapUtil {

    private static final String TAG = BitmapUtil.class.getSimpleName();


    /**
     * 将图像转换为JPEG格式的byte[]
     */
    public static byte[] toJpegBytes(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; a ByteArrayOutputStream can still give its
        // bytes after close.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = baos.toByteArray();
        return bytes;
    }

    public static Bitmap decodeSampledBitmap(String filename, int reqsize) {
        Bitmap bitmap = null;
        File file = new File(filename);
        if (file.exists()) {
            // 获得图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filename, options);

            // 获得缩放系数
            int width = options.outWidth;
            int height = options.outHeight;
            int sampleSize = 1;
            if (width > height) {
                if (width > reqsize) {
                    // Example: width 700 and reqsize 300 give 700/300+1 = 3, which the odd check
                    // below lowers to 2; width 1000 gives 4, which stays.
                    sampleSize = width / reqsize + 1;
                }
            } else {
                if (height > reqsize) {
                    sampleSize = height / reqsize + 1;
                }
            }
            if (sampleSize > 1 && sampleSize % 2 != 0) {
                sampleSize--;
            }
            options.inSampleSize = sampleSize;

            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            try {
                bitmap = BitmapFactory.decodeFile(filename, options);
            } catch (Throwable e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }
}
