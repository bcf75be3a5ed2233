/*
 * Holds constants for an ad event, its two placements and two chat keys, plus one static call that
 * sends an analytics event tagged with a placement and an action.
 */
package com.selvevik.girlfriend.fakesocial.girladapter;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad placements and the analytics events logged for them.
 */
public class AdHelper {
    public static final String AD_EVENT = "ad_event";
    public static final String CHAT_PLACEMENT = "chat";
    public static final String VIDEO_CALL_PLACEMENT = "video_call";
    public static final String SELECT_KEY = "chat_select";
    public static final String CLICK_KEY = "chat_click";

    /**
     * Reports event with its placement and action, such as "show" or "click".
     */
    public static void logEvent(Context context, String event, String placement, String action) {
        // Each event carries two attributes: logEvent(ctx, AD_EVENT, CHAT_PLACEMENT, "show") sends
        // {placement=chat, action=show}.
        Map<String, String> attributes = new HashMap<>();
        attributes.put("placement", placement);
        attributes.put("action", action);
        MobclickAgent.onEvent(context, event, attributes);
    }
}
