// Stand-in for the Facebook Audience Network banner: an empty view. There is no ad server here, so
// loadAd loads nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * No ad is ever loaded, so the banner takes no room.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void loadAd() {
    }

    /**
     * Frees nothing, where the real banner releases its resources.
     */
    public void destroy() {
    }
}
