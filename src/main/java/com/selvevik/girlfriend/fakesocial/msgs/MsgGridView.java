/*
 * GridView that always measures tall enough to show all its rows.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// Measures at full content height so the grid can sit inside a scrolling parent
public class MsgGridView extends GridView {

    public MsgGridView(Context context) {
        super(context);
    }
    public MsgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MsgGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry. With AT_MOST, the grid takes its full content height instead of a
        // bounded, scrolling height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
