/*
 * Shows a bitmap scaled to fit the view through an image matrix, and lets the user drag it with
 * one finger and pinch-zoom it with two. onTouchEvent edits mMatrix from savedMatrix on each move
 * and writes it back through setImageMatrix, which also recomputes fitsView. On release the image
 * animates back to the fitted base transform stored by fitImage, or, if zoomed in, back inside the
 * view bounds. A GestureDetector sees every event after the touch switch; when it consumes one,
 * gestureConsumed suppresses pinch start and release handling until the next ACTION_UP. fitImage
 * needs both a laid-out view and a known bitmap size, so it runs from setImageBitmap and again
 * from onSizeChanged.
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

import unnamed.GestureListener;
import unnamed.MatrixAnimation;

/**
 * Image view that supports dragging, pinch zoom and double-tap zoom.
 */
public class WebImageView extends ImageView {
	private boolean hasNoBitmap = false;

	Matrix mMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * 0 is idle, 1 is drag (started only when the image does not fit the view) and 2 is pinch.
	 */
	int touchMode = 0;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing when the pinch began; each move scales by newDist / oldDist.
	 */
	float oldDist = 1f;
	private boolean fitsView = true;

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Reads two pointers, so it is only called after spacing has found more than one pointer.
	 */
	private void setMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Returns 0 for a single pointer, which the callers' 10 px threshold then rejects.
	 */
	private float spacing(MotionEvent event) {
		if (event.getPointerCount() <= 1) {
			return 0;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public static void boundedOffsetOf(WebImageView image, float[] values,
			PointF offset) {
		image.computeBoundedOffset(values, offset);
	}

	/**
	 * Example: viewWidth 400 and a scaled width of 200 gives xo = 100, centring it. With width 600
	 * and transX 50, right = 250 and xo = 50 - 50 = 0, so the left edge snaps. With transX -300,
	 * right = -100 and xo = -300 + 100 = -200, aligning the right edge. Only the x scale is read
	 * for both axes. If the view has no size, offset is left as it came in.
	 */
	private void computeBoundedOffset(float[] values, PointF offset) {
		final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		final int viewHeight = getHeight() - getPaddingTop()
				- getPaddingBottom();
		if (viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		float xo = values[Matrix.MTRANS_X];
		float yo = values[Matrix.MTRANS_Y];
		float scale = values[Matrix.MSCALE_X];
		int width = (int) (scale * imageWidth + 0.5f);
		int height = (int) (scale * imageHeight + 0.5f);

		if (width < viewWidth) {
			xo = (int) ((viewWidth - width) * 0.5f + 0.5f);
		} else {
			float right = values[Matrix.MTRANS_X] + width - viewWidth;
			if (values[Matrix.MTRANS_X] > 0) {
				xo += -Math.min(values[Matrix.MTRANS_X], right);
			} else if (right < 0) {
				xo += Math.abs(Math.max(values[Matrix.MTRANS_X], right));
			}
		}

		if (height < viewHeight) {
			yo = (int) ((viewHeight - height) * 0.5f + 0.5f);
		} else {
			float bottom = values[Matrix.MTRANS_Y] + height - viewHeight;
			if (values[Matrix.MTRANS_Y] > 0) {
				yo += -Math.min(values[Matrix.MTRANS_Y], bottom);
			} else if (bottom < 0) {
				yo += Math.abs(Math.max(values[Matrix.MTRANS_Y], bottom));
			}
		}

		offset.x = xo;
		offset.y = yo;
	}

	// Animates the image back inside the view bounds if it was moved out of them
	private void animateToBounds(float[] values) {
		PointF offset = new PointF();
		computeBoundedOffset(values, offset);
		// Already inside the bounds, so no animation is started.
		if (offset.x == values[Matrix.MTRANS_X]
				&& offset.y == values[Matrix.MTRANS_Y]) {
			return;
		}
		ensureAnimation();
		float scale = values[Matrix.MSCALE_X];
		// Start and end scale are equal, so only the translation animates.
		zoomAnimation.setTransform(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y],
				offset.x, offset.y, scale, scale, 0, 0);
		this.startAnimation(zoomAnimation);
	}

	/** Zooms in around the tapped point, or back to the base scale if already zoomed. */
	public void toggleZoom(MotionEvent e) {
		ensureAnimation();
		float[] values = getCurrentMatrixValues();
		// Exact float comparison: any scale other than the base one zooms back out.
		if (values[Matrix.MSCALE_X] != baseScale) {
			animateToBase();
			this.requestDisallowInterceptTouchEvent(false);
		} else {
			// Zoom target is three times the base but at least 1; a base of 0.2 gives 1.0, a base
			// of 0.5 gives 1.5.
			float min = Math.max(baseScale * 3.0f, 1.0f);
			zoomAnimation.setScaleAround(baseScale, min, (int) e.getX(), (int) e.getY());
			this.startAnimation(zoomAnimation);
			this.requestDisallowInterceptTouchEvent(true);
		}
	}

	private float[] getCurrentMatrixValues() {
		float[] ret = new float[9];
		Matrix matrix = getImageMatrix();
		matrix.getValues(ret);
		return ret;
	}

	private GestureDetector gestureDetector = new GestureDetector(getContext(),
			new GestureListener(this));

	private boolean gestureConsumed = false;

	private MatrixAnimation zoomAnimation = null;

	private int viewWidth = 0;
	private int viewHeight = 0;
	private int imageWidth = 0;
	private int imageHeight = 0;
	private float baseX = 0.0f;
	private float baseY = 0.0f;
	private float baseScale = 0.0f;

	/**
	 * Example: a 400x600 view and an 800x400 image give scale min(0.5, 1.5) = 0.5, a 400x200
	 * image, x = 0 and y = 200. The viewWidth and viewHeight fields are stored before
	 * setImageMatrix because that method reads them to set fitsView.
	 */
	private void fitImage(int width, int height) {
		final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		final int viewHeight = getHeight() - getPaddingTop()
				- getPaddingBottom();
		if (viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;

		float scale = Math.min(viewWidth / (float) width, viewHeight
				/ (float) height);
		int x = (int) ((viewWidth - scale * width) * 0.5f + 0.5f);
		int y = (int) ((viewHeight - scale * height) * 0.5f + 0.5f);

		Matrix mImageMatrix = new Matrix();
		mImageMatrix.setScale(scale, scale);
		mImageMatrix.postTranslate(x, y);
		this.setImageMatrix(mImageMatrix);

		baseX = x;
		baseY = y;
		baseScale = scale;
	}

	private void animateToBase() {
		ensureAnimation();
		float[] values = getCurrentMatrixValues();
		zoomAnimation.setTransform(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y],
				baseX, baseY, values[Matrix.MSCALE_X], baseScale, 0, 0);
		this.startAnimation(zoomAnimation);
	}

	private void ensureAnimation() {
		if (zoomAnimation == null) {
			zoomAnimation = new MatrixAnimation(this, null);
			zoomAnimation.setInterpolator(new DecelerateInterpolator());
			zoomAnimation.setDuration(400);
		}
	}

	/**
	 * Assumes the parent is a ViewGroup.
	 */
	private void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		ViewParent parent = this.getParent();
		if (parent != null) {
			((ViewGroup) parent)
					.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Refits only on a real size change and once a bitmap size is known.
		if (w <= 0 || h <= 0 || (w == oldw && h == oldh) || imageWidth <= 0
				|| imageHeight <= 0) {
			return;
		}
		fitImage(imageWidth, imageHeight);
	}

	static final String TAG = "ImageViewEx";

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// Each gesture starts from the matrix currently shown.
			mMatrix.set(getImageMatrix());
			savedMatrix.set(mMatrix);
			if (!fitsView) {
				startPoint.set(event.getX(), event.getY());
				touchMode = 1;
			}
		}
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			if (!gestureConsumed) {
				oldDist = spacing(event);
				// Below 10 px apart a pinch is not started, so a tiny starting distance cannot
				// give a huge scale ratio.
				if (oldDist > 10f) {
					savedMatrix.set(mMatrix);
					setMidPoint(midPoint, event);
					touchMode = 2;
					requestDisallowInterceptTouchEvent(true);
				}
			}
		}
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			// Lifting one finger ends the pinch; the remaining finger does not resume dragging.
			touchMode = 0;
			Log.i(TAG, "ACTION_POINTER_UP-->>");
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (touchMode == 1) {
				Log.i(TAG, "mMode == DRAG");
				sendDragBroadcast();
				// Reset to the saved matrix and apply the total offset since the down event, so
				// moves do not accumulate.
				mMatrix.set(savedMatrix);
				mMatrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);
			} else if (touchMode == 2) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					mMatrix.set(savedMatrix);
					float scale = newDist / oldDist;
					mMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}

		}
			break;
		case MotionEvent.ACTION_UP: {
			if (!gestureConsumed) {
				float[] values = getCurrentMatrixValues();
				// The image matrix read here is the one written at the end of the last move.
				if (values[Matrix.MSCALE_X] <= baseScale) { // zoomed out: go back to base
					animateToBase();
					this.requestDisallowInterceptTouchEvent(false);
					touchMode = 0;
					Log.i(TAG, "ACTION_POINTER_UP-->>");
				} else { // zoomed in: keep inside the bounds
					animateToBounds(values);
					touchMode = 0;
					Log.i(TAG, "ACTION_POINTER_UP-->>");
				}
			} else { // the gesture detector already handled this touch
				gestureConsumed = false;
				touchMode = 0;
				Log.i(TAG, "ACTION_POINTER_UP-->>");
			}
		}
			break;
		}

		// When the detector reports a handled event, touchMode is reset so mMatrix is not applied
		// below.
		if (gestureDetector.onTouchEvent(event)) {
			gestureConsumed = true;
			touchMode = 0;
			Log.i(TAG, "mGestureDetector-->>");
		}

		
		if (touchMode != 0) {
			setImageMatrix(mMatrix);
		}
		// Always claims the event so later events of the stream keep arriving.
		return true;
	}

	// Notifies listeners that the image is being dragged
	public void sendDragBroadcast() {
		Intent it = new Intent();
		it.setAction("action.imageDrag");
		getContext().sendBroadcast(it);
	}

	@Override
	public void setImageMatrix(Matrix matrix) {
		super.setImageMatrix(matrix);

		// Check whether the scaled image fits inside the view
		float[] values = new float[9];
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		int width = (int) (scale * imageWidth);
		int height = (int) (scale * imageHeight);

		// viewWidth and viewHeight stay 0 until fitImage has run, so before that any image with a
		// nonzero scaled size counts as not fitting.
		fitsView = width <= viewWidth && height <= viewHeight;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// setImageMatrix only affects drawing with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);

		if (bm != null) {
			hasNoBitmap = false;
			imageWidth = bm.getWidth();
			imageHeight = bm.getHeight();
			fitImage(imageWidth, imageHeight);
		} else {
			hasNoBitmap = true;
			imageWidth = 0;
			imageHeight = 0;
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// A zero size makes onSizeChanged skip fitting, leaving layout to CENTER_INSIDE.
		imageWidth = 0;
		imageHeight = 0;
		setScaleType(ScaleType.CENTER_INSIDE);
	}
}
