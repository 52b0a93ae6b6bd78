/*
 * Resizes the image view so its measured box keeps the drawable's aspect ratio when the parent
 * fixes only one side. onMeasure lets ImageView measure first. If exactly one of width or height
 * is EXACTLY, it rebuilds the other side from the content area and the drawable's intrinsic ratio,
 * then adds the padding back.
 */
package com.qihoo360.pe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 
 * <p>Title: BannerImageView </p>
 * 
 * <p>Description: 按图片宽高比调整控件尺寸</p>
 *
 */
public class BannerImageView extends ImageView{

	public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(getDrawable() != null) {

            int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
            int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

            int widthDrawable = getDrawable().getIntrinsicWidth();
            int heightDrawable = getDrawable().getIntrinsicHeight();
            // Intrinsic sizes of zero or below, such as the -1 a drawable reports when it has no
            // size, are raised to 1 so the ratio never divides by zero.
            widthDrawable = widthDrawable > 0 ? widthDrawable : 1;
            heightDrawable = heightDrawable > 0 ? heightDrawable : 1;

            // Width per unit of height; a 600x300 drawable gives 2.0.
            float sWidth = ((float)widthDrawable / heightDrawable);

            boolean fitWidth = modeWidth == MeasureSpec.EXACTLY;
            boolean fitHeight = modeHeight == MeasureSpec.EXACTLY;

            int pLeft = getPaddingLeft();
            int pRight = getPaddingRight();
            int pTop = getPaddingTop();
            int pBottom = getPaddingBottom();

            int widthWithPadding = getMeasuredWidth();
            int heightWithPadding = getMeasuredHeight();

            // Only the height is exact: a height of 220 with 10 px top and bottom padding leaves
            // 200 px of content, and 200 times 2.0 gives 400 plus the left and right padding.
            if (!fitWidth && fitHeight) {
                int newWidth = pLeft + pRight + (int)((float)(heightWithPadding - pTop - pBottom) * sWidth);
                setMeasuredDimension(newWidth, heightWithPadding);
            } else if (!fitHeight && fitWidth) {
                int newHeight = pTop + pBottom + (int)((float)(widthWithPadding - pLeft - pRight) / sWidth);
                setMeasuredDimension(widthWithPadding, newHeight);
            }
        }
    }
}
