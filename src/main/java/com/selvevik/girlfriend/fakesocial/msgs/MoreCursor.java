/*
 * Draws a centred row of page dots, one per page, with the dot at nowPage in a highlight color.
 * The owner must call initPaint before the first draw, then setMaxPageCount and setNowPage. Later,
 * selectPage moves the highlight and invalidates the view so onDraw runs again. Nothing is drawn
 * when the count is 0 or 1.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MoreCursor extends View {

    private Paint paint;
    /**
     * dotGap is in dp and converted at draw time, while dotWidth and dotHeight are used as raw
     * pixels.
     */
    private int dotGap = 12;
    private int dotWidth = 20;
    private int dotHeight = 20;
    private Context context;
    private int nowPage;
    private int maxPageCount;

    public MoreCursor(Context context) {
        super(context);
        this.context = context;
    }

    public MoreCursor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public MoreCursor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * Example: 12 dp at density 2.0 gives 24 px; the cast drops any fraction.
     */
    public static int dpToPx(Context context, int num) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,num, context.getResources().getDisplayMetrics());
    }

    /**
     * 初始化画笔
     */

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 刷新重绘
     * @param nowPage 展示到第几页
     */
    public void selectPage(int nowPage) {
        this.nowPage = nowPage;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxPageCount > 1) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // Centres the row, whose width is count dot widths plus count-1 gaps. Example with 9
            // pages, 24 px gaps and a 500 px view: (500 - 180 - 192) / 2 = 64.
            int startX = (viewWidth - (maxPageCount * dotWidth) - (dpToPx(context,dotGap) * (maxPageCount - 1))) / 2;
            int pointX = startX ;
            int pointY = (viewHeight - dotHeight ) / 2 ;
            // i starts at 1, so dot i-1 is the one compared with the zero-based nowPage.
            for (int i = 1; i <= maxPageCount; i++) {
               if(nowPage == (i-1)){
                   paint.setColor(Color.parseColor("#FF4553E8"));
               }else{
                   paint.setColor(Color.parseColor("#FFFFFF"));
               }
               canvas.drawCircle(pointX, pointY, dpToPx(context,4), paint);
               // Each step is one dot width plus one gap, converted to pixels.
               pointX = pointX + dotWidth + dpToPx(context,dotGap);
            }
        }
    }
    /**
     * 设置一共有多少页
     *
     * @param maxPage
     */
    public void setMaxPageCount(int maxPage) {
        maxPageCount = maxPage;
    }

    /**
     * 设置当前展示页
     * @param position
     */
    public void setNowPage(int position) {
        // Unlike selectPage, this does not invalidate, so the change shows only at the next draw.
        nowPage = position;
    }

}
