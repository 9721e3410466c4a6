/*
 * ImageView that, when both ratio attributes are given in XML, takes its height from its width so
 * the view keeps a fixed aspect ratio.
 */
package com.norviria.geely.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.norviria.geely.R;

@SuppressLint("AppCompatCustomView")
public class XProportionImageView extends ImageView {
    // -1 (no ratio) until the attributes are read, so views made in code keep their own height.
    private float mWidthRatio = -1;
    private float mHeightRatio = -1;

    public XProportionImageView(Context context) {
        super(context);
    }

    public XProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XProportionImageView);

        // Leaving out either ratio keeps -1, which turns the proportional sizing off.
        mWidthRatio = a.getFloat(R.styleable.XProportionImageView_widthRatio, -1);
        mHeightRatio = a.getFloat(R.styleable.XProportionImageView_heightRatio, -1);

        a.recycle();
    }

    /**
     * This constructor reads no attributes, so both ratios stay -1.
     */
    public XProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWidthRatio != -1 && mHeightRatio != -1) {
            // Height is width times heightRatio divided by widthRatio, using the width spec size
            // rather than the measured width; widthRatio 16, heightRatio 9 and width 1080 give
            // round(607.5) = 608.
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(widthSize, Math.round(widthSize * mHeightRatio / mWidthRatio));
        }
    }
}
