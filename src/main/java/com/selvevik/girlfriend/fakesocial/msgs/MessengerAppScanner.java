/*
 * Checks a fixed list of messenger package names against PackageManager and builds an AppInfo for
 * each one that is installed.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds which of the well-known messenger apps are installed.
 */
public class MessengerAppScanner {
    /**
     * Twelve package names; their order here is the order of the result.
     */
    private static final String[] MESSENGER_PACKAGES = {
            "com.whatsapp",
            "com.facebook.orca",
            "org.telegram.messenger",
            "com.viber.voip",
            "jp.naver.line.android",
            "com.skype.raider",
            "com.tencent.mm",
            "com.kakao.talk",
            "com.snapchat.android",
            "com.discord",
            "org.thoughtcrime.securesms",
            "com.imo.android.imoim"};

    /**
     * The installed ones, in the order of MESSENGER_PACKAGES; empty when none is installed.
     */
    public List<AppInfo> listInstalledMessengers(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (String packageName : MESSENGER_PACKAGES) {
            try {
                // Used only as a presence test: an absent package throws NameNotFoundException,
                // which is caught and skipped.
                pm.getPackageInfo(packageName, 0);
                // AppInfo.load looks the package up again to fill the label and icon. If only the
                // 2nd and 5th are installed, the result holds those two in that order.
                apps.add(AppInfo.load(context, packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return apps;
    }
}
