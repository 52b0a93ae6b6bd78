/*
 * An ImageView that splits its image at a progress percentage into an upper scanned part and a
 * lower unscanned part, and draws a scan line at the boundary. The three-argument constructor
 * reads a replacement drawable and a line drawable from styled attributes, and onLayout gives both
 * the image's bounds. onDraw clips the canvas to each part, drawing the replacement drawable
 * through the image matrix in one part and the ordinary image in the other. The reverse flag swaps
 * which part is which.
 */
package com.qihoo360.pe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.qihoo360.pe.R;

public class ScanView extends ImageView {

	/**
	 * Drawn in place of the image; its bounds come from onLayout.
	 */
	private Drawable scannedDrawable;
	private Drawable scanLineDrawable;
	/**
	 * Percentage kept in 0..100 by setProgress; starting at 0 leaves nothing scanned.
	 */
	private int mProgress;

	private boolean reverse = false;

	/**
	 * Reads no attributes, so both drawables stay null.
	 */
	public ScanView(Context context) {
		super(context);
	}

	public ScanView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScanView, defStyle, 0);
		scannedDrawable = a.getDrawable(0);
		scanLineDrawable = a.getDrawable(2);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without an image there is nothing to split.
		if (getDrawable() == null) {
			super.onDraw(canvas);
			return;
		}
		Matrix imageMatrix = getImageMatrix();
		if (imageMatrix == null) {
			imageMatrix = new Matrix();
		}

		float[] values = new float[9];
		imageMatrix.getValues(values);

		int offsetY = (int) values[Matrix.MTRANS_Y];
		int imageHeight = getDrawable().getIntrinsicHeight();
		// Example: an intrinsic height of 200 at scale 1.5 gives 300, and progress 40 gives a
		// scannedHeight of 120.
		imageHeight = (int) (values[Matrix.MSCALE_Y] * imageHeight);

		// Split the image vertically at the current progress into a scanned and an unscanned part
		int scannedHeight = (int) (imageHeight / 100.0 * mProgress);
		Rect scannedRect = new Rect(0, offsetY, getRight(), offsetY + scannedHeight);
		// Starts where the scanned rect ends, so the two rects tile the image; at progress 100 it
		// is empty.
		Rect unScannedRect = new Rect(0, offsetY + scannedHeight, getRight(), imageHeight + offsetY);

		if (!scannedRect.isEmpty()) {
			if (!reverse) {
				canvas.save();
				canvas.clipRect(scannedRect);
				Matrix m = getImageMatrix();
				if (m != null) {
					// Applying the image matrix puts the drawable, which has the image's bounds,
					// exactly over the image.
					canvas.concat(m);
				}
				if (scannedDrawable != null) {
					scannedDrawable.draw(canvas);
				}
				canvas.restore();
			} else {
				canvas.save();
				canvas.clipRect(scannedRect);
				// In reverse the upper part shows the ordinary image.
				super.onDraw(canvas);
				canvas.restore();
			}
		}
		if (!reverse) {
			canvas.save();
			canvas.clipRect(unScannedRect);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			canvas.save();
			canvas.clipRect(unScannedRect);
			Matrix m = getImageMatrix();
			if (m != null) {
				canvas.concat(m);
			}
			if (scannedDrawable != null) {
				scannedDrawable.draw(canvas);
			}
			canvas.restore();
		}

		// Draw the scan line just above the boundary while scanning is in progress
		if (mProgress > 0 && mProgress < 100 && scanLineDrawable != null) {
			canvas.save();
			// The offsets are already on screen, so the line is moved before it is scaled; its
			// own height is scaled with it.
			canvas.translate(values[Matrix.MTRANS_X], offsetY + scannedHeight
					- scanLineDrawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y]);
			canvas.scale(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
			scanLineDrawable.draw(canvas);
			canvas.restore();
		}
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public boolean isReverse() {
		return reverse;
	}

	public void setProgress(int progress) {
		// Out-of-range input is clamped, so 150 becomes 100; redraw happens only on change.
		if (progress < 0) {
			progress = 0;
		} else if (progress > 100) {
			progress = 100;
		}
		if (mProgress != progress) {
			mProgress = progress;
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Both drawables take the image's bounds, so they wait for an image.
		if (getDrawable() == null) {
			return;
		}
		if (scannedDrawable != null) {
			scannedDrawable.setBounds(getDrawable().getBounds());
		}
		if (scanLineDrawable != null) {
			// Copied so the image's own bounds stay unchanged.
			Rect r = new Rect(getDrawable().getBounds());
			// Height is unscaled; onDraw scales it.
			r.bottom = r.top + scanLineDrawable.getIntrinsicHeight();
			scanLineDrawable.setBounds(r);
			Log.i("ScanView", r.toString());
		}
	}
}
