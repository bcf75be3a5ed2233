/*
 * Drives the gallery screen, ChatGirlActivity, under Robolectric, opening it at the page given by
 * the "index" extra. The tests check three things. The toolbar title follows the ViewPager page,
 * and the back arrow finishes the screen. A tap on the title shows a connecting dialog whose timed
 * steps end in starting the chat home and saving the index.
 */
package com.selvevik.girlfriend.fakesocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvevik.girlfriend.fakesocial.appactivitys.ChatHomeGrilActivity;
import com.selvevik.girlfriend.fakesocial.msgs.ChatGirlActivity;
import com.selvevik.girlfriend.fakesocial.realmsbean.AvatarSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private ChatGirlActivity openAt(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGirlActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(ChatGirlActivity.class, intent).setup().get();
    }

    @Test
    public void titleFollowsThePageAndBackArrowFinishes() {
        ChatGirlActivity activity = openAt(2);
        TextView title = activity.findViewById(R.id.tv_set);
        assertEquals("Chat With Chloe", title.getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        assertEquals("Chat With Emma", title.getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The back arrow is the Toolbar's ImageButton child and has no id to find it by, so every
        // such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleTapSavesTheGirlConnectsAndOpensTheChat() {
        ChatGirlActivity activity = openAt(2);
        TextView title = activity.findViewById(R.id.tv_set);
        title.performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connecting Chloe ...", shadowOf(dialog).getMessage().toString());
        // A second tap while connecting must not open another dialog, because the latest dialog is
        // still the first one.
        title.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Advancing the paused looper's clock runs the tasks that fall due. 1000 ms is enough for
        // the message change but not for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Connection Succeeded !", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Another 500 ms, 1500 ms in all, must start the chat home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ChatHomeGrilActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A fresh AvatarSource reads index 2 back, so the choice outlives the activity instance.
        assertEquals(2, new AvatarSource(activity).getAvatarIndex());
    }
}
