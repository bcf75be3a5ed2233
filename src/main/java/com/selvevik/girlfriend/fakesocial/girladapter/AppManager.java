/*
 * Keeps one eagerly created instance that forwards an event key to MobclickAgent with no
 * attributes.
 */
package com.selvevik.girlfriend.fakesocial.girladapter;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * One instance for the app, through which screens report their analytics events.
 */
public class AppManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String key) {
        MobclickAgent.onEvent(context, key);
    }
}
