// Stand-in for the Facebook Audience Network media view: holds nothing to release.
package com.facebook.ads;

/**
 * A plain object here, not a view as in the real SDK.
 */
public class MediaView {
    public void destroy() {
    }
}
