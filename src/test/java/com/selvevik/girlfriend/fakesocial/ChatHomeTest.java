package com.selvevik.girlfriend.fakesocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.selvevik.girlfriend.fakesocial.appactivitys.CallDaRealActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.ChatHomeGrilActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.SettingsActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.VideodaActivity;
import com.selvevik.girlfriend.fakesocial.girladapter.MessageAdapter;
import com.selvevik.girlfriend.fakesocial.girladapter.PicGirlPicker;
import com.selvevik.girlfriend.fakesocial.realmsbean.AvatarSource;
import com.selvevik.girlfriend.fakesocial.realmsbean.ChatMessage;
import com.selvevik.girlfriend.fakesocial.realmsbean.ChatRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

/**
 * Robolectric tests of the chat home screen: script playback with photos, sending, custom chats,
 * history, rotating the girl index, photo picking, the buttons and how each row type renders. The
 * app posts replies from background threads that sleep before posting to the main looper.
 * ShadowReplySleep and settle make that timing repeatable: each test acts, then settle runs the
 * looper until no reply thread is left. Results are checked through ChatRepository, via stored and
 * texts, rather than through views. ShadowMediaPlayer is set up so the screen's sounds can start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatHomeTest.ShadowReplySleep.class)
public class ChatHomeTest {
    private final AvatarSource prefs = new AvatarSource(RuntimeEnvironment.getApplication());
    /**
     * Collects every MediaPlayer made during a test, in creation order, so a test can check the
     * latest one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void soundsPlay() {
        // Gives every media source a 10000 ms duration and no preparation delay, so players can
        // reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * A reply thread's two-second sleep outlasts what the main thread is running, as on a device:
     * it ends only after the main looper has run what was queued before it, then moves the clock.
     */
    @Implements(SystemClock.class)
    public static class ShadowReplySleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            // Only threads off the main looper wait. The main thread skips the latch, since it
            // cannot wait for its own looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                CountDownLatch mainRan = new CountDownLatch(1);
                // The countdown is queued behind everything already posted, so the latch opens
                // only after the main looper has drained that backlog, which settle's idle does.
                new Handler(Looper.getMainLooper()).post(mainRan::countDown);
                try {
                    mainRan.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // The paused clock then advances by millis instead of the thread waiting in real time.
            ShadowPausedSystemClock.sleep(millis);
        }
    }

    /** Leaves no reply thread running into the next test. */
    @After
    public void settleAfter() {
        settle();
    }

    /**
     * Runs the main looper until the reply threads (the app's unnamed "Thread-N") have ended and
     * all they posted has run.
     */
    private static void settle() {
        // do-while, so the looper is idled at least once even when nothing is pending.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The real 1 ms pause gives reply threads time to run and post.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (replyThreadAlive() || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean replyThreadAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches default names such as "Thread-12"; threads with other names are ignored.
            if (thread.getName().matches("Thread-\\d+") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /** A fresh stream on every open, as a device's content resolver gives. */
    private static Supplier<InputStream> asset(String path) {
        // Each open returns a new stream, so the same image can be decoded more than once.
        return () -> {
            try {
                return RuntimeEnvironment.getApplication().getAssets().open(path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    private static List<ChatMessage> stored() {
        // Uses a new helper for each read and closes it after, so each read sees what the activity
        // has written.
        ChatRepository repository = new ChatRepository(RuntimeEnvironment.getApplication());
        try {
            return repository.getMessages();
        } finally {
            repository.close();
        }
    }

    private static List<String> texts(int type) {
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : stored()) {
            if (message.getType() == type) {
                // For type 3 the asset path is compared; for every other type the text is.
                texts.add(type == 3 ? message.getUrimessageimage() : message.getMessagetext());
            }
        }
        return texts;
    }

    private static ChatHomeGrilActivity open() {
        ChatHomeGrilActivity activity = Robolectric.setupActivity(ChatHomeGrilActivity.class);
        // settle lets the opening message arrive before any assertion.
        settle();
        return activity;
    }

    private static void send(ChatHomeGrilActivity activity, String text, int button) {
        ((EditText) activity.findViewById(R.id.txtchat)).setText(text);
        activity.findViewById(button).performClick();
        // Waits for every reply the send triggers before the test continues.
        settle();
    }

    @Test
    public void opensWithTheSelectedGirl() {
        // Index 2 is expected to show "Chloe" and the third background, bg_img3.
        prefs.saveSelectedGirl(2);
        ChatHomeGrilActivity activity = open();
        assertEquals("Chloe", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(R.drawable.bg_img3, shadowOf(activity.findViewById(R.id.ll_chat_bg).getBackground()).getCreatedFromResId());
    }

    @Test
    public void scriptPlaysWithPhotosThenClosesAndMovesTheGirlOn() {
        ChatHomeGrilActivity activity = open();
        // A sound is expected to start as soon as the chat opens.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(players.size() - 1)).getState());
        List<String> script = ChatHomeGrilActivity.readAssetLines("messages.txt", activity);
        String closing = "Let's Call Video With Me! LOVE YOU SO MUCH!";
        // Sends up to 20 messages, stopping once the closing line has been stored.
        for (int i = 0; i < 20 && !texts(0).contains(closing); i++) {
            send(activity, "hi", R.id.btnchat);
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < script.size(); i++) {
            if (i == 3) {
                expected.add("So Cool hihi!!");
            }
            if (i == 7) {
                expected.add("Send love for you!!!");
            }
            expected.add(script.get(i).trim());
        }
        expected.add(closing);
        // Only this prefix is compared, so later messages are allowed.
        assertEquals(expected, texts(0).subList(0, expected.size()));
        // Two picture rows are expected, in this order.
        assertEquals(Arrays.asList("img/girl1.jpg", "img/girl2.jpg"), texts(3));
        // The girl index starts at 0 and must be 1 after the script has closed.
        assertEquals(1, prefs.getGirlIndex());
    }

    @Test
    public void sendingPostsOwnOrIncomingTextAndBlankPostsNothing() {
        ChatHomeGrilActivity activity = open();
        EditText input = activity.findViewById(R.id.txtchat);
        // Any text shows both the send button and the sender choice.
        input.setText("x");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnchat).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ln_select).getVisibility());

        // btn_me posts own text, trimmed to "hello", clears the input and hides the choice. The
        // opening message plus a reply gives at least two incoming texts.
        send(activity, "  hello  ", R.id.btn_me);
        assertEquals(Arrays.asList("hello"), texts(1));
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ln_select).getVisibility());
        assertTrue(texts(0).size() >= 2);

        // btn_not_me posts the typed text as an incoming message.
        send(activity, "as her", R.id.btn_not_me);
        assertTrue(texts(0).contains("as her"));
        // Whitespace-only input must add no own message.
        send(activity, "   ", R.id.btnchat);
        assertEquals(Arrays.asList("hello"), texts(1));
    }

    @Test
    public void aSentMessageCanDrawTwoRepliesLateInTheScript() {
        List<String> lines = new ArrayList<>();
        // A 60-line custom chat, so the script runs long enough for a send to draw two replies.
        for (int i = 0; i < 60; i++) {
            lines.add("line " + i);
        }
        // Selector 1 makes the chat play custom chat "1", set just below.
        prefs.setChatSelector(1);
        prefs.setCustomChat("1", TextUtils.join("159", lines));
        ChatHomeGrilActivity activity = open();
        send(activity, "a", R.id.btnchat);
        send(activity, "b", R.id.btnchat);
        boolean twoReplies = false;
        // Tries up to 40 more sends, stopping at the first one that draws two replies.
        for (int i = 0; i < 40 && !twoReplies; i++) {
            // Counts script lines before and after one send; a difference of 2 means two replies.
            long before = texts(0).stream().filter(t -> t.startsWith("line ")).count();
            send(activity, "c", R.id.btnchat);
            twoReplies = texts(0).stream().filter(t -> t.startsWith("line ")).count() - before == 2;
        }
        assertTrue(twoReplies);
    }

    @Test
    public void storedCustomChatIsWhatTheGirlSays() {
        prefs.setChatSelector(2);
        // The trailing marker adds no empty message, so the chat holds "a" then "b".
        prefs.setCustomChat("2", "a159b159");
        ChatHomeGrilActivity activity = open();
        // Only "a" is shown on open; "b" arrives after a send.
        assertEquals(Arrays.asList("a"), texts(0));
        send(activity, "hi", R.id.btn_me);
        assertEquals("b", texts(0).get(1));
    }

    @Test
    public void historyIsShownWhenTheChatOpensAgain() {
        // Keeps the controller so the first instance can be destroyed before the chat is reopened.
        ActivityController<ChatHomeGrilActivity> first = Robolectric.buildActivity(ChatHomeGrilActivity.class).setup();
        settle();
        send(first.get(), "remember me", R.id.btn_me);
        int saved = stored().size();
        // Runs the first instance to destroy, as leaving the screen would.
        first.pause().stop().destroy();

        ChatHomeGrilActivity again = Robolectric.setupActivity(ChatHomeGrilActivity.class);
        RecyclerView.Adapter<?> shown = ((RecyclerView) again.findViewById(R.id.Recycleviewchating)).getAdapter();
        // At least the saved rows are shown; new messages may follow them.
        assertTrue(shown.getItemCount() >= saved);
        for (int i = 0; i < saved; i++) {
            // The view types must match the stored types in the same order.
            assertEquals(stored().get(i).getType(), shown.getItemViewType(i));
        }
    }

    @Test
    public void girlIndexMovesOnWhenTheChatCloses() {
        // Open then destroy moves the girl index from 0 to 1.
        Robolectric.buildActivity(ChatHomeGrilActivity.class).setup().destroy();
        assertEquals(1, prefs.getGirlIndex());
        prefs.setGirlIndex(2);
        Robolectric.buildActivity(ChatHomeGrilActivity.class).setup().destroy();
        // From 2 the test only requires the index to drop below 2.
        assertTrue(prefs.getGirlIndex() < 2);
    }

    @Test
    public void photoNeedsThePermission() {
        ChatHomeGrilActivity activity = open();
        activity.findViewById(R.id.addchat).performClick();
        // Without the permission, the photo button asks for WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Denial is delivered with the activity's own request code, and a toast must follow.
        activity.onRequestPermissionsResult(0x112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Cannot open album", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPhotoIsPostedAsOwnImageAndDrawsAReply() {
        // Registers the fake provider under the MediaStore authority so the picker's query reaches
        // it.
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Uri photo = media.add(100);
        // Serves the photo's bytes from a bundled asset.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(photo, asset("img/girl3.jpg"));
        // Granting up front makes the photo button open the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatHomeGrilActivity activity = open();
        activity.findViewById(R.id.addchat).performClick();
        // Idling commits the dialog fragment so its grid exists.
        shadowOf(Looper.getMainLooper()).idle();
        PicGirlPicker picker = (PicGirlPicker) activity.getSupportFragmentManager().findFragmentByTag("PicGirlPicker");
        ((GridView) picker.getView()).performItemClick(null, 0, 0);
        settle();

        ChatMessage posted = null;
        for (ChatMessage message : stored()) {
            // Keeps the last type-4 row, the photo just posted.
            if (message.getType() == 4) {
                posted = message;
            }
        }
        assertEquals(photo.toString(), posted.getUrimessageimage());
        assertTrue(posted.isMe());
        List<String> incoming = texts(0);
        // The second incoming text, after the opening message, must be one of the three photo
        // replies.
        assertTrue(Arrays.asList("It's nice picture!", "You are so cool!", "Love you so much!!!").contains(incoming.get(1)));
    }

    @Test
    public void pickerListsTheNewestImagesUpToItsSizeAndMarksTheSelectedOne() {
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Dates 100, 300 and 200 with a maximum of 2 give 300 then 200; the image at 100 is left
        // out.
        media.add(100);
        Uri newest = media.add(300);
        Uri middle = media.add(200);
        ChatHomeGrilActivity activity = open();
        new PicGirlPicker.PicGirlPickerBuilder(activity).setSelectedUri(middle).setMaxSize(2).build()
                .show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ((PicGirlPicker) activity.getSupportFragmentManager().findFragmentByTag("PicGirlPicker")).getView();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newest, grid.getAdapter().getItem(0));
        // The newest image is not marked; the middle one at position 1 is.
        assertFalse(grid.getAdapter().getView(0, null, grid).isSelected());
        assertTrue(grid.getAdapter().getView(1, null, grid).isSelected());
    }

    @Test
    public void buttonsOpenTheCallsAndSettingsAndTheBannerIsPlaced() {
        ChatHomeGrilActivity activity = open();
        // The banner holder's first child must be an AdView.
        assertTrue(((RelativeLayout) activity.findViewById(R.id.rl_chat_fb_banner)).getChildAt(0) instanceof AdView);
        // Each click queues one intent, and getNextStartedActivity takes the most recent, so the
        // check runs after every click.
        int[] buttons = {R.id.callvideo, R.id.btn_call, R.id.setting};
        Class<?>[] screens = {VideodaActivity.class, CallDaRealActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void everyMessageTypeShowsItsRow() {
        ChatHomeGrilActivity activity = open();
        Uri photo = Uri.parse("content://media/external/images/media/1");
        // Serves the type-4 row's content uri from an asset so its image can load.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, asset("img/girl2.jpg"));
        // One row of each type from 0 to 5.
        List<ChatMessage> rows = Arrays.asList(
                new ChatMessage.Builder(0).setText("in").build(),
                new ChatMessage.Builder(1).setText("mine").build(),
                new ChatMessage.Builder(2).setText("action").build(),
                new ChatMessage.Builder(3).setMediaPath("img/girl1.jpg").build(),
                new ChatMessage.Builder(4).setMediaPath(photo.toString()).setMine(true).build(),
                new ChatMessage.Builder(5).setTime("12:00").build());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MessageAdapter(activity, rows));
        // Replaces the screen with the list alone, so children map one to one to rows.
        activity.setContentView(list);
        settle();
        assertEquals(6, list.getChildCount());
        String[] shown = {"in", "mine", "action"};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], ((TextView) list.getChildAt(i).findViewById(R.id.messagechat)).getText().toString());
        }
        // The incoming row must show an avatar image.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.imgAvatarChat)).getDrawable());
        assertNotNull(((ImageView) list.getChildAt(3).findViewById(R.id.imageChat)).getDrawable());
        assertNotNull(((ImageView) list.getChildAt(4).findViewById(R.id.imageChat)).getDrawable());
        assertEquals("12:00", ((TextView) list.getChildAt(5).findViewById(R.id.time_online)).getText().toString());
    }

    @Test
    public void customChatsSplitOnTheMarkerAndAMissingScriptReadsEmpty() {
        // A trailing marker yields no empty item, and null splits to an empty list.
        assertEquals(Arrays.asList("hi", "bye"), ChatHomeGrilActivity.splitMessages("hi159bye159"));
        assertTrue(ChatHomeGrilActivity.splitMessages(null).isEmpty());
        // A missing asset reads as an empty list, not an exception.
        assertTrue(ChatHomeGrilActivity.readAssetLines("missing.txt", RuntimeEnvironment.getApplication()).isEmpty());
    }

    /** The device's image collection: rows of _id and date_added in SQLite, queried as asked. */
    public static class FakeMediaStore extends ContentProvider {
        private SQLiteDatabase db;

        /**
         * Returns the new row's content uri. Rows with larger dates are listed first by the
         * picker's query.
         */
        Uri add(long dateAdded) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
            return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        @Override
        public boolean onCreate() {
            // create(null) makes an in-memory database that lasts only as long as this provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Passes the projection and sortOrder through, so the picker's DESC sort applies.
            return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The uri only serves as the base for the new row id.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
