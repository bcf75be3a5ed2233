/*
 * ImageView whose height is derived from its measured width.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 边长和高的比例是2:3，可以根据需求进行调节
 */
public class MsgImageView extends ImageView {

    public MsgImageView(Context context)
    {
        super(context);
    }

    public MsgImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MsgImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Multiplying before dividing keeps precision: width 201 gives 603 / 2 = 301, which is 1.5
        // times the width rounded down.
        int measuredHeight = width * 3/2;
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }
}
