/*
 * Tests the launcher screen, MainActivity, under Robolectric. It has a three-page ViewPager of
 * chat, gallery and messenger fragments, a girl image and a nine-cell gallery grid that start
 * other screens, and a messenger page with a grid of launchable apps. That grid's contents come
 * from the shadow PackageManager, so each test controls which apps are installed. Every test pumps
 * the main looper after starting or switching pages, because page content is there only once
 * queued work has run.
 */
package com.selvevik.girlfriend.fakesocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.selvevik.girlfriend.fakesocial.appactivitys.ChatHomeGrilActivity;
import com.selvevik.girlfriend.fakesocial.msgs.ChatGirlActivity;
import com.selvevik.girlfriend.fakesocial.msgs.FragBg;
import com.selvevik.girlfriend.fakesocial.msgs.FragChat;
import com.selvevik.girlfriend.fakesocial.msgs.FragMsg;
import com.selvevik.girlfriend.fakesocial.msgs.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity start() {
        // Idling after setup runs the work queued during startup, so the pager's fragments and
        // their views exist before a test looks them up.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherShowsChatGalleryAndMessengerPages() {
        MainActivity activity = start();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        // Page order matters: index 2 is the messenger page that the later tests switch to.
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof FragChat);
        assertTrue(adapter.getItem(1) instanceof FragBg);
        assertTrue(adapter.getItem(2) instanceof FragMsg);
    }

    @Test
    public void girlImageOpensChatHome() {
        MainActivity activity = start();
        activity.findViewById(R.id.image_girl).performClick();
        assertEquals(ChatHomeGrilActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryCellOpensGalleryAtThatIndex() {
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(9, grid.getAdapter().getCount());
        // Position 4 is the fifth cell. The default of -1 keeps a missing extra from passing as a
        // real index.
        grid.performItemClick(null, 4, 4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatGirlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("index", -1));
    }

    @Test
    public void messengerPageListsOnlyInstalledMessengersAndLaunchesOne() {
        // The package gets an activity with an ACTION_MAIN and CATEGORY_LAUNCHER filter. That
        // entry is the one the grid should list and the one a click should start.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        telegram.applicationInfo = new ApplicationInfo();
        telegram.applicationInfo.packageName = telegram.packageName;
        telegram.applicationInfo.nonLocalizedLabel = "Telegram";
        packages.installPackage(telegram);
        ComponentName main = new ComponentName(telegram.packageName, "org.telegram.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);

        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gv_app);
        // One installed launchable app gives exactly one cell.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void messengerPageIsEmptyWhenNoneIsInstalled() {
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing installed, the grid must still have an adapter, only an empty one. A null
        // adapter would fail this line.
        assertEquals(0, ((GridView) activity.findViewById(R.id.gv_app)).getAdapter().getCount());
    }

    @Test
    public void messengerPageComesBackWhenTheSystemRecreatesIt() {
        // buildActivity keeps the controller so that the activity can be recreated later, which
        // setupActivity does not allow.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys the activity and builds a new one from saved state. The pager comes
        // back on page 2, and the restored fragment must set its grid's adapter again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((GridView) controller.get().findViewById(R.id.gv_app)).getAdapter().getCount());
    }
}
