package com.qihoo360.pe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import unnamed.ProgressWheelHandler;
import unnamed.StyleableAttrs;

/**
 * Circular progress view drawn over its TextView text: an optional background drawable, a
 * 280-degree rim arc and a bar along the same arc.
 */
public class ProgressWheel extends TextView {

	// sizes (in pixels) of the elements that should be drawn
	private int layout_height = 0;
	private int layout_width = 0;
	private int paddingTop = 0;
	private int paddingBottom = 0;
	private int paddingLeft = 0;
	private int paddingRight = 0;

	// attributes
	private int barLength = 60;
	private int barWidth = 20;
	private int rimWidth = 20;
	private int barColor = 0xAA000000;
	private int rimColor = 0xAADDDDDD;
	private Paint barPaint = new Paint();
	private Paint rimPaint = new Paint();
	private RectF circleBounds = new RectF();
	private RectF contourBounds = new RectF();

	private int spinSpeed = 2;

	// The number of milliseconds to wait inbetween each draw
	private int delayMillis = 0;

	public boolean spinning = false;

	private Handler handler = new ProgressWheelHandler(this);
	/**
	 * Touches farther than this from the center of the wheel are ignored.
	 */
	private int touchRadius;
	private Drawable backgroundDrawable;
	/**
	 * Starts at -1 so that the first call to setUncleanDays with 0 or more counts as a change.
	 */
	private int uncleanDays = -1;
	public int progress = 0;
	private int spinPhase = -1;
	private int spinOffset = -1;
	private String titleText = "";
	private boolean showTitle = true;

	private int textSize = 20;
	/**
	 * Fully transparent by default, so the title is only visible when a text color attribute is
	 * given.
	 */
	private int textColor = 0x00000000;
	private Paint textPaint = new Paint();
	private int textBaseline = 0;

	/**
	 * The constructor for the ProgressWheel
	 * 
	 * @param context
	 * @param attrs
	 */
	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sets the values of the user params
		readAttributes(
				context.obtainStyledAttributes(attrs,
						StyleableAttrs.ProgressWheel));
	}

	/**
	 * @return the spin speed of the given ProgressWheel
	 */
	public static int readSpinSpeed(ProgressWheel progressWheel) {
		return progressWheel.spinSpeed;
	}

	/**
	 * @return the draw delay in milliseconds of the given ProgressWheel
	 */
	public static int readDelayMillis(ProgressWheel progressWheel) {
		return progressWheel.delayMillis;
	}

	/**
	 * @return the current value of the Handler of the ProgressWheel
	 */
	public static Handler readHandler(ProgressWheel progressWheel) {
		return progressWheel.handler;
	}

	/**
	 * @return The color of the progress spinner
	 */
	public int getBarColor() {
		return barColor;
	}

	/**
	 * Sets the length of the progress spinner
	 * 
	 * @param barLength
	 *            The new length
	 */
	public void setBarLength(int barLength) {
		this.barLength = barLength;
	}

	/**
	 * @return The length of the progress spinner
	 */
	public int getBarLength() {
		return barLength;
	}

	/**
	 * @return The width of the spinning bar
	 */
	public int getBarWidth() {
		return barWidth;
	}

	/**
	 * @return The padding at the bottom of the progressWheel
	 */
	@Override
	public int getPaddingBottom() {
		// The padding getters return the values computed in computeBounds, which are 0 before the
		// first size change. computeBounds reads the super values so its own results are never fed
		// back in.
		return paddingBottom;
	}

	/**
	 * @return The padding at the left of the progressWheel
	 */
	@Override
	public int getPaddingLeft() {
		return paddingLeft;
	}

	/**
	 * @return The padding at the right of the progressWheel
	 */
	@Override
	public int getPaddingRight() {
		return paddingRight;
	}

	/**
	 * @return The padding at the top of the progressWheel
	 */
	@Override
	public int getPaddingTop() {
		return paddingTop;
	}

	/**
	 * @return the color of the unfilled area of the rim
	 */
	public int getRimColor() {
		return rimColor;
	}

	/**
	 * @return the shader for the rim
	 */
	public Shader getRimShader() {
		return rimPaint.getShader();
	}

	/**
	 * @return the width of the unfilled area of the rim in pixels
	 */
	public int getRimWidth() {
		return rimWidth;
	}

	/**
	 * @return the spinSpeed of the progressWheel
	 */
	public int getSpinSpeed() {
		return spinSpeed;
	}

	/**
	 * @param color
	 *            the color of the slider
	 */
	public void setBarColor(int color) {
		this.barColor = color;
	}

	/**
	 * @return the current progress as perceived by the user
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * Sets the current progress to the specified value.
	 * 
	 * @param i
	 *            the progress to set
	 */
	public void setProgress(int i) {
		// Clearing spinning makes onDraw treat progress as a fraction of the rim instead of an
		// angle.
		spinning = false;
		progress = i;
		handler.sendEmptyMessage(0);
	}

	/**
	 * @param delayMillis
	 *            The number of milliseconds to wait in between each draw
	 */
	public void setDelayMillis(int delayMillis) {
		this.delayMillis = delayMillis;
	}

	/**
	 * @return the number of milliseconds to wait in between each draw
	 */
	public int getDelayMillis() {
		return delayMillis;
	}

	/**
	 * Set the color of the unfilled area of the rim
	 * 
	 * @param rimColor
	 */
	public void setRimColor(int rimColor) {
		this.rimColor = rimColor;
	}

	/**
	 * Set the shader for the foreground of the rim
	 * 
	 * @param shader
	 */
	public void setRimShader(Shader shader) {
		this.rimPaint.setShader(shader);
	}

	/**
	 * Sets the width of the unfilled area of the rim in pixels.
	 * 
	 * @param rimWidth
	 */
	public void setRimWidth(int rimWidth) {
		this.rimWidth = rimWidth;
	}

	/**
	 * Sets how quickly the wheel spins.
	 * 
	 * @param spinSpeed
	 *            The speed of this spinner
	 */
	public void setSpinSpeed(int spinSpeed) {
		this.spinSpeed = spinSpeed;
	}

	/**
	 * Sets the width of the progression bar.
	 * 
	 * @param barWidth
	 *            The new width
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	/**
	 * Set the padding at the bottom of the progressWheel
	 * 
	 * @param paddingBottom
	 *            the bottom padding in pixels
	 */
	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	/**
	 * Set the padding at the left of the progressWheel
	 * 
	 * @param paddingLeft
	 *            the left padding in pixels
	 */
	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	/**
	 * Set the padding at the right of the progressWheel
	 * 
	 * @param paddingRight
	 *            the right padding in pixels
	 */
	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	/**
	 * Set the padding at the top of the progressWheel
	 * 
	 * @param paddingTop
	 *            the top padding in pixels
	 */
	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	/**
	 * Attribute indexes are positions in StyleableAttrs.ProgressWheel and must match its order.
	 * The array is recycled at the end, so it must not be read afterwards.
	 */
	private void readAttributes(TypedArray attributes) {
		if (attributes.hasValue(0)) {
			titleText = (String)attributes.getText(0);
		}
		
		textSize = (int) attributes.getDimension(1, textSize);
		textColor = attributes.getColor(2, textColor);
		
		barWidth = (int) attributes.getDimension(10, barWidth);

		rimWidth = (int) attributes.getDimension(6, rimWidth);

		// Read as a dimension, so the value is scaled by density and truncated to int.
		spinSpeed = (int) attributes
				.getDimension(7, spinSpeed);

		delayMillis = attributes.getInteger(8, delayMillis);
		// A negative delay is clamped to 0.
		if (delayMillis < 0) {
			delayMillis = 0;
		}

		barColor = attributes.getColor(4, barColor);

		barLength = (int) attributes.getDimension(11, barLength);

		rimColor = attributes.getColor(5, rimColor);
		backgroundDrawable = attributes.getDrawable(14);

		attributes.recycle();
	}

	/**
	 * Paints are set up only from the stored fields, so the color and width setters take effect
	 * only when this runs again.
	 */
	private void applyPaints() {
		// progress bar
		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		barPaint.setStrokeCap(Paint.Cap.ROUND);

		// rim
		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
		rimPaint.setStrokeCap(Paint.Cap.ROUND);
		
		textPaint.setColor(textColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
	}

	/**
	 * Fits a square of side min(width, height). Extra width is split between left and right, and
	 * extra height goes to the top. For a 400x300 view: w=300, offset=100, and 50 is added to each
	 * side.
	 */
	private void computeBounds() {
		int w = Math.min(layout_width, layout_height);
		int offset = layout_width - w;
		paddingTop = layout_height - w + super.getPaddingTop();
		paddingBottom = super.getPaddingBottom();
		paddingLeft = super.getPaddingLeft() + offset / 2;
		paddingRight = super.getPaddingRight() + offset / 2;

		circleBounds = new RectF(paddingLeft, paddingTop, layout_width
				- paddingRight, layout_height - paddingBottom);

		Rect bgMargins = new Rect();
		Rect outRect = new Rect();
		if (backgroundDrawable != null) {
			circleBounds.round(outRect);
			backgroundDrawable.setBounds(outRect);
			backgroundDrawable.getPadding(bgMargins);
		}

		// Margins are scaled from a 326 pixel wide background image
		int marginTop = (int) ((double) (outRect.width()) / 326 * 50);
		touchRadius = (int) (circleBounds.width() / 2 - (int) ((double) (outRect
				.width()) / 326 * 33));

		contourBounds = new RectF(paddingLeft + marginTop + barWidth / 2.0f,
				paddingTop + marginTop + barWidth / 2.0f, layout_width
						- paddingRight - marginTop - barWidth / 2.0f,
				layout_height - paddingBottom - marginTop - barWidth / 2.0f);

		// z is the height from the contour bottom up to the open ends of the rim at 50 degrees
		// below horizontal. For a radius of 100: z = 100 - 100*sin50 = 23. Text shorter than 85%
		// of z is centred on that line. Taller text hangs below it.
		float x = textPaint.descent() - textPaint.ascent();
		float y = contourBounds.width() / 2;
		int z = (int) (y - y * Math.sin(Math.toRadians(50)));
		if (x < z * 0.85) {
			textBaseline = (int) (contourBounds.bottom - z + x / 2);
		} else {
			textBaseline = (int) (contourBounds.bottom - z + x - textPaint.descent());
		}
	}

	/**
	 * Sets the uncleanDays and changes the progress
	 * @param uncleanDays The new uncleanDays of the progressWheel
	 */
	public void setUncleanDays(int uncleanDays) {
		// Nothing is updated, and no redraw happens, when the value has not changed.
		if (this.uncleanDays != uncleanDays) {
			this.uncleanDays = uncleanDays;

			// Positive days show the number at 50dip and a one-character suffix at 14dip. Zero or
			// negative days hide the title and show fixed two-line text at 25dip.
			if (uncleanDays > 0) {
				showTitle = true;
				String strDays = String.valueOf(uncleanDays);
				String str = strDays + "\u5929";
				Spannable sp = new SpannableString(str);
				// number of days: large
				AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan(50, true);
				ForegroundColorSpan bigColorSpan = new ForegroundColorSpan(
						Color.BLACK);
				sp.setSpan(bigSizeSpan, 0, strDays.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(bigColorSpan, 0, strDays.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// unit: small
				AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(14, true);
				ForegroundColorSpan smallColorSpan = new ForegroundColorSpan(
						Color.BLACK);
				sp.setSpan(smallSizeSpan, strDays.length(), str.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(smallColorSpan, strDays.length(), str.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.setText(sp);
			} else {
				showTitle = false;
				String str1 = "\u7535\u8111\n\u5065\u5eb7";
				Spannable sp = new SpannableString(str1);
				AbsoluteSizeSpan rankSizeSpan = new AbsoluteSizeSpan(25, true);
				ForegroundColorSpan rankColorSpan = new ForegroundColorSpan(
						0xff333333);
				sp.setSpan(rankSizeSpan, 0, str1.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(rankColorSpan, 0, str1.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.setText(sp);
			}
			setProgress(daysToProgress(uncleanDays));
		}
	}

	/**
	 * Shows the last boot time as "m.ss" minutes; each second of boot time adds 1 to the progress,
	 * capped at 99.
	 */
	public void setLastBootTime(int minute, int second) {
		setText(String.format("%d.%02d\u5206", minute, second));
		setProgress(Math.min(minute * 60 + second, 99));
	}

	/**
	 * Each day adds 15, zero days gives 5 and negative days give 0, capped at 99. For example, 3
	 * days gives 45, and 7 days gives 105, which becomes 99.
	 */
	private int daysToProgress(int uncleanDays) {
		int progress = 0;
		if (uncleanDays > 0) {
			progress = uncleanDays * 15;
		}
		if (uncleanDays == 0) {
			progress = 5;
		}
		if (progress >= 100) {
			progress = 99;
		}
		return progress;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (backgroundDrawable != null) {
			backgroundDrawable.setState(getDrawableState());
			backgroundDrawable.draw(canvas);
		}
		super.onDraw(canvas);

		// draw the rim
		canvas.drawArc(contourBounds, -230, 280, false, rimPaint);
		// draw the progress bar
		if (spinning) {
			// While spinning, progress is an angle: a bar of barLength degrees starting at 12
			// o'clock when progress is 0.
			canvas.drawArc(contourBounds, progress - 90, barLength, false, barPaint);
		} else {
			// Progress 100 fills the rim, and 50 draws 140 degrees.
			canvas.drawArc(contourBounds, -230, 280 * (progress / 100.0f), false, barPaint);
		}
		
		if (showTitle && !TextUtils.isEmpty(titleText)) {
			float halfTextWidth = textPaint.measureText(titleText) / 2;
			Rect textBounds = new Rect();
			textPaint.getTextBounds(titleText, 0, titleText.length(), textBounds);
			// Centred on the full view width, which matches the circle only when the view is
			// square.
			canvas.drawText(titleText, layout_width / 2 - halfTextWidth, textBaseline, textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored, and the view is always a square as wide as the width spec
		// size.
		int viewSize = MeasureSpec.getSize(widthMeasureSpec);

		// Our height and width will always be same.
		setMeasuredDimension(viewSize, viewSize);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Share the dimensions
		layout_width = w;
		layout_height = h;

		// Bounds and paints are only recomputed here, so padding, width and color changes show up
		// at the next size change.
		// The title's baseline is measured with the text paint, so its size is applied first.
		applyPaints();
		computeBounds();

		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean touchEvent = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		// A down or move outside touchRadius clears the pressed state and returns false without
		// reaching super. Inside the radius it falls through to the break.
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			float centerX = circleBounds.centerX();
			float centerY = circleBounds.centerY();
			// Truncated to int before comparing with touchRadius.
			int distance = (int) Math.sqrt(((x - centerX) * (x - centerX) + (y - centerY)
					* (y - centerY)));
			if (distance > touchRadius) {
				this.setPressed(false);
				return touchEvent;
			}
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			break;
		}
		touchEvent = super.onTouchEvent(event);
		return touchEvent;
	}
}
