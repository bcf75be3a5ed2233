/*
 * RecyclerView item decoration whose offset callback writes zero to all four sides of each item's
 * offset rect, so items are laid out with no added spacing.
 */
package com.selvevik.girlfriend.fakesocial.girladapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;

    private int spacing;

    private boolean includeEdge;

    public ItemOffsetDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView passes a Rect for the decoration to fill, so each side is written
        // explicitly instead of relying on its incoming values.
        outRect.left = 0;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
