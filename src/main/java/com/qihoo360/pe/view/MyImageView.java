/*
 * An image view that lets a bitmap be dragged, pinch-zoomed and double-tap-zoomed by editing its
 * image matrix. setImageBitmap and onSizeChanged fit the bitmap, centered, into the content area
 * and store that fit as the minimum scale and home offsets. onTouchEvent rebuilds mMatrix from
 * savedMatrix during drags and pinches. On release it animates back to the fit or springs the
 * translation back inside the view, using ImageMatrixAnimation. A GestureDetector with
 * DoubleTapListener drives double taps, and setImageMatrix keeps imageFitsView current, which
 * decides whether one finger drags.
 */
package com.qihoo360.pe.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import unnamed.DoubleTapListener;
import unnamed.ImageMatrixAnimation;

/**
 * 
 * <p>Title: MyImageView </p>
 * 
 * <p>Description: 自定义图片存放的View</p>
 *
 */
public class MyImageView extends ImageView {
	private boolean imageEmpty = false;
	Matrix mMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * 0 is idle, 1 is a one-finger drag, 2 is a pinch.
	 */
	int mode = 0;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger distance when the pinch started; the pinch scale is the current distance divided by
	 * this.
	 */
	float oldDist = 1;
	/**
	 * While the whole image fits, a single finger does not start a drag.
	 */
	private boolean imageFitsView = true;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int imageWidth = 0;
	private int imageHeight = 0;
	/**
	 * Translation of the fitted, centered image; animateToFit returns here.
	 */
	private float offsetX = 0;
	private float offsetY = 0;
	/**
	 * Scale of the fit; a release at or below it animates back to the fit.
	 */
	private float minScale = 0;
	private ImageMatrixAnimation animator = null;
	/**
	 * Set when the gesture detector consumes an event, so the rest of that gesture does not also
	 * pinch or spring back.
	 */
	private boolean gestureHandled = false;
	private GestureDetector gestureDetector = new GestureDetector(getContext(), new DoubleTapListener(
		 MyImageView.this));

	public MyImageView(Context context) {
		super(context);
	}

	public
	MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// Zeroing the size stops onSizeChanged from refitting a resource image, and CENTER_INSIDE
		// lets ImageView lay it out without the matrix.
		imageWidth = 0;
		imageHeight = 0;
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// MATRIX scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);

		if (bm != null) {
			imageEmpty = false;
			imageWidth = bm.getWidth();
			imageHeight = bm.getHeight();
			fitToView(imageWidth, imageHeight);
		} else {
			imageEmpty = true;
			imageWidth = 0;
			imageHeight = 0;
		}
	}

	private void fitToView(int imageWidth, int imageHeight) {
		int controlWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int controlHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		// Before layout the size is zero and nothing is fitted; onSizeChanged fits the image later
		// once a size exists.
		if (controlWidth > 0 && controlHeight > 0) {
			viewWidth = controlWidth;
			viewHeight = controlHeight;

			// A 1000x500 bitmap in a 500x500 area gives min(0.5, 1.0) = 0.5, so it shows at
			// 500x250; translateX is 0 and translateY is (500-250)*0.5+0.5 = 125.5, cut to 125.
			float scale = Math.min((float) controlWidth / imageWidth,
					(float) controlHeight / imageHeight);
			// Center image
			int translateX = (int) ((controlWidth - (imageWidth * scale)) * .5f + .5f);
			int translateY = (int) ((controlHeight - (imageHeight * scale)) * .5f + .5f);

			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			matrix.postTranslate(translateX, translateY);
			setImageMatrix(matrix);

			offsetX = translateX;
			offsetY = translateY;
			minScale = scale;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Refits only on a real, non-zero size change while a bitmap size is known.
		if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
			if (imageWidth > 0 && imageHeight > 0) {
				fitToView(imageWidth, imageHeight);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float[] values;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Starts from the matrix currently shown, which an animation may have changed.
			mMatrix.set(getImageMatrix());
			savedMatrix.set(mMatrix);
			// When the image fits, mode stays 0, so moves leave the matrix unchanged.
			if (!imageFitsView) {
				startPoint.set(event.getX(), event.getY());
				mode = 1;
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			if (!gestureHandled) {
				oldDist = spacing(event);
				// Fingers less than 10 px apart are ignored, since a tiny starting distance would
				// make the scale ratio jump.
				if (oldDist > 10f) {
					savedMatrix.set(mMatrix);
					setMidPoint(midPoint, event);
					mode = 2;
					// Keeps parents from taking the touch stream while zooming.
					requestDisallowInterceptTouchEvent(true);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			if (!gestureHandled) {
				values = getCurrentMatrixValues();
				// At or below the fit scale, it animates back to the fit and lets parents
				// intercept again; above it, only the translation is corrected.
				if (values[Matrix.MSCALE_X] <= minScale) {
					animateToFit();
					requestDisallowInterceptTouchEvent(false);
				} else {
					springBack(values);
				}
			} else {
				// This gesture belonged to the detector, so clear the flag for the next gesture
				// and skip the snap back.
				gestureHandled = false;
			}
			mode = 0;
			Log.i("ImageViewEx", "ACTION_POINTER_UP-->>");
			break;

		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			Log.i("ImageViewEx", "ACTION_POINTER_UP-->>");
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				Log.i("ImageViewEx", "mMode == DRAG");
				//发送拖动广播
				sendDragBroadcast();
				// Each move restarts from savedMatrix, so the offset is the total distance from
				// startPoint rather than a running sum.
				mMatrix.set(savedMatrix);
				mMatrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
			} else if (mode == 2) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					mMatrix.set(savedMatrix);
					// Fingers moving from 200 to 300 px apart scale by 1.5 around the midpoint.
					float scale = newDist / oldDist;
					mMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					
				} 
			}
			break;
		}

		// Runs after the manual handling; a detected gesture sets mode to 0, so this event's
		// matrix is not applied.
		if (gestureDetector.onTouchEvent(event)) {
			gestureHandled = true;
			mode = 0;
			Log.i("ImageViewEx", "mGestureDetector-->>");
		}
		// Only a drag or a pinch pushes mMatrix to the view; idle events keep the matrix an
		// animation may have set.
		if (mode != 0) {
			setImageMatrix(mMatrix);
		}
		return true;
	}

	private float[] getCurrentMatrixValues() {
		Matrix matrix = getImageMatrix();
		// The matrix is read as nine floats, indexed by the Matrix.M* constants.
		float[] values = new float[9];
		matrix.getValues(values);

		return values;
	}

	private float spacing(MotionEvent event) {
		if (event.getPointerCount() > 1) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		} else {
			return 0;
		}
	}

	private void setMidPoint(PointF point, MotionEvent event) {
		// Midpoint of the first two pointers, which is the pinch pivot.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private void animateToFit() {
		ensureAnimator();

		float[] values = getCurrentMatrixValues();
		// Animates the translation from its current value to the fitted offsets and the scale to
		// minScale.
		animator.setTranslateScale(values[Matrix.MTRANS_X],
				values[Matrix.MTRANS_Y], offsetX, offsetY,
				values[Matrix.MSCALE_X], minScale, 0, 0);
		startAnimation(animator);
	}

	public void doubleTapZoom(MotionEvent e) {
		ensureAnimator();

		float[] values = getCurrentMatrixValues();
		// Any scale other than the fit goes back to the fit. At the fit it zooms around the tap to
		// three times the fit scale or 1, whichever is larger: minScale 0.5 gives 1.5, and 0.2
		// gives 1.0.
		if (values[Matrix.MSCALE_X] != minScale) {
			animateToFit();
			requestDisallowInterceptTouchEvent(false);
		} else {
			animator.setScale(minScale, Math.max(minScale * 3f, 1f),
					(int) e.getX(), (int) e.getY());
			startAnimation(animator);
			requestDisallowInterceptTouchEvent(true);
		}
	}

	private void springBack(float[] values) {
		PointF resetTranslation = new PointF();
		
		// Animates only when clamping moves the image, and keeps the current scale.
		clampTranslation(values, resetTranslation);
		if (resetTranslation.x != values[Matrix.MTRANS_X]
				|| resetTranslation.y != values[Matrix.MTRANS_Y]) {
			ensureAnimator();
			animator.setTranslateScale(values[Matrix.MTRANS_X],
					values[Matrix.MTRANS_Y], resetTranslation.x,
					resetTranslation.y, values[Matrix.MSCALE_X],
					values[Matrix.MSCALE_X], 0, 0);
			startAnimation(animator);
		}
	}

	/**
	 * Lets other classes run the private clamp for a given view.
	 */
	public static void clampTranslation(MyImageView view, float[] values, PointF outPoint) {
		view.clampTranslation(values, outPoint);
	}

	/**
	 * An image side smaller than the content is centered. A larger side is shifted so no gap
	 * shows: with width 500, scaled width 800 and x 100, diffX is 400 and x becomes 0; at x -400,
	 * diffX is -100 and x becomes -300, so the right edge lines up at 500.
	 */
	private void clampTranslation(float[] values, PointF outPoint) {
		float diffX = 0, diffY = 0;

		int controlWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int controlHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		float translationX = values[Matrix.MTRANS_X];
		float translationY = values[Matrix.MTRANS_Y];

		if (controlWidth > 0 && controlHeight > 0) {
			float scale = values[Matrix.MSCALE_X];

			int actualWidth = (int) (imageWidth * scale + .5f);
			int actualHeight = (int) (imageHeight * scale + .5f);

			if (actualWidth < controlWidth) {
				translationX = (int) ((controlWidth - actualWidth) * .5f + .5f);
			} else {
				diffX = actualWidth + values[Matrix.MTRANS_X] - controlWidth;

				if (values[Matrix.MTRANS_X] > 0) {
					translationX += -Math.min(values[Matrix.MTRANS_X], diffX);
				} else if (diffX < 0) {
					translationX += Math.abs(Math.max(values[Matrix.MTRANS_X], diffX));
				}
			}

			if (actualHeight < controlHeight) {
				translationY = (int) ((controlHeight - actualHeight) * .5f + .5f);
			} else {
				diffY = actualHeight + values[Matrix.MTRANS_Y] - controlHeight;

				if (values[Matrix.MTRANS_Y] > 0) {
					translationY += -Math.min(values[Matrix.MTRANS_Y], diffY);
				} else if (diffY < 0) {
					translationY += Math.abs(Math.max(values[Matrix.MTRANS_Y], diffY));
				}
			}

			outPoint.x = translationX;
			outPoint.y = translationY;
		}
	}

	private void ensureAnimator() {
		if (animator == null) {
			// The 400 ms decelerating animation is built once and reused by every zoom and
			// spring-back.
			animator = new ImageMatrixAnimation(this, null);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.setDuration(400L); // 400ms
		}
	}

	private void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		ViewParent parent = getParent();
		// Forwards to the parent only when the view is attached to one.
		if (parent != null) {
			((ViewGroup) parent).requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	@Override
	public void setImageMatrix(Matrix matrix) {
		super.setImageMatrix(matrix);
		float[] values = new float[9];
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		int actualWidth = (int) (imageWidth * scale);
		int actualHeight = (int) (imageHeight * scale);
		// Compares the truncated scaled size with the content size stored by the last fit; at the
		// fit scale this is true, and zooming past it makes it false, which enables dragging.
		imageFitsView = actualWidth <= viewWidth && actualHeight <= viewHeight;
	}

	public void sendDragBroadcast() {
		// Sends a broadcast with action "action.imageDrag" on each drag move.
		Intent intentDrag = new Intent();
		intentDrag.setAction("action.imageDrag");
		getContext().sendBroadcast(intentDrag);
	}
}
