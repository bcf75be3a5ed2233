// Stand-in for the Facebook Audience Network native ad: never loaded, holds nothing to release.
package com.facebook.ads;

public class NativeAd {
    /**
     * Detaches nothing, where the real one stops tracking the registered view.
     */
    public void unregisterView() {
    }

    public void destroy() {
    }
}
