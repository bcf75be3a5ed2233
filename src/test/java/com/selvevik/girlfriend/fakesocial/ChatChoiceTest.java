/*
 * Robolectric tests of the chat-choice flow: from settings to the choice screen, picking a
 * built-in or custom chat, saving in the editor, and the two call screens. Tests drive the screens
 * by clicking views. follow launches each next activity from its recorded intent, because
 * Robolectric only records started activities. prefs points at the same preferences file the
 * activities use, so tests set and check stored choices through it.
 */
package com.selvevik.girlfriend.fakesocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevik.girlfriend.fakesocial.appactivitys.CallDaRealActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.ChatCusGrilActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.ChatDwfaultGrilActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.ChatHomeGrilActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.ChatTwoActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.SettingsActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.VideodaActivity;
import com.selvevik.girlfriend.fakesocial.realmsbean.AvatarSource;
import com.selvevik.girlfriend.fakesocial.realmsbean.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatChoiceTest {
    /**
     * Each test runs in a fresh application, so stored choices do not leak between tests.
     */
    private final AvatarSource prefs = new AvatarSource(RuntimeEnvironment.getApplication());

    /** Starts what activity started last, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the most recent recorded intent. Reusing that intent keeps its extras, such as
        // "selector", for the new activity.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Fails when the click started a different screen than expected.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its onCreate wiring is in
        // place.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    @Test
    public void settingsOpenTheChatChoice() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.setting_chat).performClick();
        follow(settings, ChatTwoActivity.class);
    }

    @Test
    public void builtInChoiceStoresZeroAndShowsThatScript() {
        // Preselecting custom chat 3 lets the test watch the selection switch from custom to
        // built-in.
        prefs.setChatSelector(3);
        ChatTwoActivity choice = Robolectric.setupActivity(ChatTwoActivity.class);
        assertTrue(choice.findViewById(R.id.chat_custom).isSelected());
        // The second built-in icon should open the script that ChatDwfaultGrilActivity maps from
        // selector "2", "message2.txt".
        choice.findViewById(R.id.chat_iv2).performClick();
        assertEquals(0, prefs.getChatSelector());
        assertTrue(choice.findViewById(R.id.chat_system).isSelected());
        assertFalse(choice.findViewById(R.id.chat_custom).isSelected());

        ChatDwfaultGrilActivity script = follow(choice, ChatDwfaultGrilActivity.class);
        ListView lines = script.findViewById(R.id.lv_chat);
        List<String> expected = ChatHomeGrilActivity.readAssetLines("message2.txt", script);
        // That asset must hold 12 lines; the first and last rows are compared with it.
        assertEquals(12, lines.getAdapter().getCount());
        assertEquals(expected.get(0), lines.getAdapter().getItem(0));
        assertEquals(expected.get(11), lines.getAdapter().getItem(11));
    }

    @Test
    public void customChoiceStoresItsSelectorAndTheEditorSavesLinesJoined() {
        ChatTwoActivity choice = Robolectric.setupActivity(ChatTwoActivity.class);
        // This icon stores selector 2, and the editor then opens with extra "2" and saves under
        // "custom_chat_2".
        choice.findViewById(R.id.chat_iv5).performClick();
        assertEquals(2, prefs.getChatSelector());
        assertTrue(choice.findViewById(R.id.chat_custom).isSelected());

        ChatCusGrilActivity editor = follow(choice, ChatCusGrilActivity.class);
        EditText text = editor.findViewById(R.id.et_chat);
        // Nothing is stored under "2" yet, so the editor shows the default chat with each "159"
        // turned into a newline.
        assertEquals(ChatMessage.getDefaultChat().replace("159", "\n"), text.getText().toString());
        // The input holds a blank line and a padded line, and only two trimmed messages must be
        // saved.
        text.setText("Hello you\n\n  Miss me?  \n");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("Hello you159Miss me?", prefs.getCustomChat("2"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void callScreensShowTheSelectedGirlAndEndCallFinishes() {
        // Girl 4 makes both screens load "head_img4.jpg".
        prefs.saveSelectedGirl(4);
        Class<?>[] screens = {VideodaActivity.class, CallDaRealActivity.class};
        // The captions are the two activities' labels, since VideodaActivity shows getTitle.
        String[] titles = {"Video call", "Voice call"};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass lets one loop build both screen classes.
            Activity call = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            assertEquals(titles[i], ((TextView) call.findViewById(R.id.tv_call)).getText().toString());
            assertNotNull(((ImageView) call.findViewById(R.id.iv_girl)).getDrawable());
            call.findViewById(R.id.btn_end_call).performClick();
            assertTrue(call.isFinishing());
        }
    }
}
