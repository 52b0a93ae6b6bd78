/*
 * Drives a MyImageView's image matrix frame by frame in one of two modes chosen by the last setter
 * called. setTranslateScale builds each frame's matrix from scratch out of a scale and a
 * translation. setScale snapshots the view's current matrix and scales it around a pivot, then
 * lets MyImageView.clampTranslation correct the position. With neither setter called, every frame
 * sets an identity matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo360.pe.view.MyImageView;

/**
 * Animates the image matrix of a {@link MyImageView}.
 */
public class ImageMatrixAnimation extends Animation {
    private int mode = 0; // 0: do nothing, 1: scale, 2: scale and translate

    private float toX = 0;
    private float toY = 0;

    private float fromX = 0;
    private float fromY = 0;

    private float fromScale = 0;
    private float toScale = 0;

    private int pivotX = 0;
    private int pivotY = 0;

    private Matrix startMatrix = new Matrix();
    final MyImageView imageView;

    private ImageMatrixAnimation(MyImageView imageView) {
        this.imageView = imageView;
    }

    public ImageMatrixAnimation(MyImageView imageView, DoubleTapListener listener) {
        this(imageView);
    }

    public void setTranslateScale(float toX, float toY, float fromX, float fromY,
                                  float fromScale, float toScale, int screenWidth,
                                  int screenHeight) {
        // The screen width and height are stored as the scale pivot.
        mode = 2;
        this.toX = toX;
        this.toY = toY;
        this.fromX = fromX;
        this.fromY = fromY;
        this.fromScale = fromScale;
        this.toScale = toScale;
        pivotX = screenWidth;
        pivotY = screenHeight;
    }

    public void setScale(float toScale, float fromScale, int pivotX, int pivotY) {
        mode = 1;
        startMatrix.set(imageView.getImageMatrix());
        // The first argument is stored as the starting scale and the second as the target, which
        // is the reverse of the parameter names.
        this.fromScale = toScale;
        this.toScale = fromScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // A fresh matrix is built each frame, so mode 2 depends only on interpolatedTime and not
        // on the view's current matrix.
        Matrix matrix = new Matrix();

        if (mode == 2) {
            float deltaX = toX - fromX;
            float deltaY = toY - fromY;
            float deltaScale = fromScale - toScale;
            // The scale runs from fromScale at t = 0 to toScale at t = 1. With fromScale 1 and
            // toScale 3 at t = 0.25, the scale is 3 + (1 − 3) × 0.75 = 1.5.
            float scale = toScale + deltaScale * (1 - interpolatedTime);
            matrix.setScale(scale, scale, pivotX, pivotY);
            // The offset is toX at t = 0 and fromX at t = 1, truncated to whole pixels.
            matrix.postTranslate((int) (fromX + deltaX * (1 - interpolatedTime)),
                    (int) (fromY + deltaY * (1 - interpolatedTime)));
        } else if (mode == 1) {
            matrix.set(startMatrix);
            // The factor is applied to the snapshot rather than compounded, so it runs from 1 to
            // toScale/fromScale. With a ratio of 2 at t = 0.5, the factor is 1.5.
            float deltaScale = (toScale / fromScale - 1) * interpolatedTime + 1;
            matrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
            float[] deltaValues = new float[9];
            matrix.getValues(deltaValues);
            PointF adjustPoint = new PointF();
            MyImageView.clampTranslation(imageView, deltaValues, adjustPoint);
            // Entries 2 and 5 are the matrix's x and y translation, so this shifts the image to
            // the translation that clampTranslation wrote into adjustPoint.
            matrix.postTranslate(adjustPoint.x - deltaValues[2], adjustPoint.y - deltaValues[5]);
        }

        imageView.setImageMatrix(matrix);
    }
}
