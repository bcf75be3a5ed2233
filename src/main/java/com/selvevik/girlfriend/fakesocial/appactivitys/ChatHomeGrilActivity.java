/*
 * Runs a simulated chat screen: the user types lines that are shown and stored either as their own
 * or as incoming messages, and scripted replies arrive on a timer. onCreate wires the views,
 * builds the list and adapter, reloads saved messages, picks the reply script from the stored girl
 * index and chat selector, and then starts the first timed reply. Reply threads sleep two seconds
 * and post text to messageHandler, which runs on the main thread, inserts photos at fixed reply
 * counts, appends the reply and advances replyIndex. Each add method keeps the messages list, the
 * ChatRepository store and the adapter in step, so the list and adapter must exist before any of
 * them runs. The screen also shows a banner and an interstitial ad, and opens a photo picker once
 * storage permission is held.
 */
package com.selvevik.girlfriend.fakesocial.appactivitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selvevik.girlfriend.fakesocial.R;
import com.selvevik.girlfriend.fakesocial.girladapter.AdHelper;
import com.selvevik.girlfriend.fakesocial.girladapter.MessageAdapter;
import com.selvevik.girlfriend.fakesocial.girladapter.PicGirlPicker;
import com.selvevik.girlfriend.fakesocial.realmsbean.AvatarSource;
import com.selvevik.girlfriend.fakesocial.realmsbean.ChatMessage;
import com.selvevik.girlfriend.fakesocial.realmsbean.ChatRepository;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ChatHomeGrilActivity extends FuLoverActivity implements View.OnClickListener {
    private static String callKey = "call";
    private static String photoKey = "photo";
    private static String activityKey = "activity";
    private static String settingKey = "setting";
    private List<ChatMessage> messages;
    private RecyclerView recyclerView;
    private EditText inputText;
    private ImageView sendIcon;
    private LinearLayout selectLayout;
    /**
     * mode starts as activityKey; the video-call button sets it back to activityKey and pickPhoto
     * sets photoKey.
     */
    private String mode = activityKey;
    ImageButton addButton;
    ChatRepository store;
    private MessageAdapter adapter;
    /**
     * Request code that onRequestPermissionsResult matches to resume the photo pick after the user
     * answers.
     */
    private final static int REQUEST_ALBUM_PERMISSION = 0x112;
    private LinearLayout chatBackground;
    TextView nameView;
    AvatarSource prefs;
    /**
     * Created in onCreate on the main thread, so text posted from the reply threads is handled on
     * the UI thread, where views may be touched.
     */
    Handler messageHandler;
    private String senderName;
    /**
     * Script of reply lines, consumed in order by replyIndex; filled once in onCreate from an
     * asset file or from a stored custom chat.
     */
    private ArrayList<String> replyList;

    /**
     * Returns a value in [lower, higher): randomBetween(1, 3) gives 1 or 2. higher must exceed
     * lower, since Random.nextInt throws IllegalArgumentException for a bound of zero or less.
     */
    private int randomBetween(int lower, int higher) {
        Random generator = new Random();
        return generator.nextInt(higher - lower) + lower;
    }

    /**
     * Adds a message the user sends, addressed to userId through setToUser; like the other add
     * methods it appends to the list, saves it, tells the adapter about the new last row and
     * scrolls there.
     */
    private void addOwnMessage(String userId, String messageText, String now) {
        // Ids come from the current millisecond, so two messages built in the same millisecond get
        // the same id.
        ChatMessage message = new ChatMessage.Builder(1)
                .setId("start" + "f" + System.currentTimeMillis())
                .setToUser(userId)
                .setText(messageText)
                .setTime(now)
                .build();
        // The list must grow before notifyItemInserted, because the adapter takes its row count
        // from this list.
        messages.add(message);
        store.saveMessage(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Adds a picked picture: messageText carries the image Uri as a string, and belongMy marks it
     * as the user's own.
     */
    private void addMediaMessage(String userId, String messageText, String now, boolean belongMy) {
        ChatMessage message = new ChatMessage.Builder(4)
                .setId("start" + "f" + System.currentTimeMillis())
                .setFromUser(userId)
                .setMediaPath(messageText)
                .setTime(now)
                .setMine(belongMy)
                .build();
        messages.add(message);
        store.saveMessage(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Takes the trimmed input; empty or whitespace-only text only refocuses the field and returns
     * false, which stops onClick from scheduling a reply. me chooses between an outgoing message
     * and one shown as incoming.
     */
    private boolean sendMessage(boolean me) {
        String text = this.inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            this.inputText.requestFocus();
            return false;
        }
        // Clearing the field also fires afterTextChanged with empty text, which hides the send
        // icon and the selector row.
        this.inputText.setText("");

        long time = Calendar.getInstance().getTimeInMillis();
        if (me) {
            addOwnMessage(senderName, text, String.valueOf(time));
        } else {
            addIncomingMessage(senderName, text, String.valueOf(time));
        }
        sendIcon.setVisibility(View.GONE);
        this.selectLayout.setVisibility(View.GONE);
        return true;
    }

    /**
     * When the store already has messages, swaps in a new adapter over the stored list; otherwise
     * the empty list and adapter from setupChatList stay in place, so setupChatList must run
     * first.
     */
    private void refreshMessages() {
        if (store.hasMessages()) {
            messages = store.getMessages();
            adapter = new MessageAdapter(getApplicationContext(), messages);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Adds a reply shown as coming from userId and plays the receive sound, stopping any sound
     * still playing so only one player is active.
     */
    private void addIncomingMessage(String userId, String messageText, String now) {
        stopSound();
        playAsset("mes_recieve.mp3");
        ChatMessage message = new ChatMessage.Builder(0)
                .setId("start" + "f" + System.currentTimeMillis())
                .setFromUser(userId)
                .setText(messageText)
                .setTime(now)
                .build();
        messages.add(message);
        store.saveMessage(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Adds a picture from userId; messageText is an asset path such as "img/girl1.jpg".
     */
    private void addImageMessage(String userId, String messageText, String now) {
        ChatMessage message = new ChatMessage.Builder(3)
                .setId("start" + "f" + System.currentTimeMillis())
                .setFromUser(userId)
                .setMediaPath(messageText)
                .setTime(now)
                .build();
        messages.add(message);
        store.saveMessage(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Builds the empty list and its adapter; every add method depends on both being set.
     */
    private void setupChatList() {
        messages = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        adapter = new MessageAdapter(getApplicationContext(), messages);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Background per avatar index; showGirl pairs entry i here with girlNames[i], and both arrays
     * have nine entries.
     */
    private static int backgroundIds[] = new int[]{
            R.color.background,
            R.drawable.bg_img2,
            R.drawable.bg_img3,
            R.drawable.bg_img4,
            R.drawable.bg_img5,
            R.drawable.bg_img6,
            R.drawable.bg_img7,
            R.drawable.bg_img8,
            R.drawable.bg_img9};
    private String[] girlNames = new String[]{"Alex", "Jennifer", "Chloe", "Emma", "Rebecca", "Grace", "Victoria", "Helen", "Honey"};
    String adPlacement = AdHelper.CHAT_PLACEMENT;

    /**
     * textFiles has three entries, so girlIndex must stay in 0..2. photoFiles has four, so
     * photoFiles.get(girlIndex + 1) stays in range up to girlIndex 2.
     */
    private void loadSeedData() {
        textFiles.add("messages.txt");
        textFiles.add("message2.txt");
        textFiles.add("message1.txt");
        photoFiles.add("girl1.jpg");
        photoFiles.add("girl2.jpg");
        photoFiles.add("girl3.jpg");
        photoFiles.add("girl4.jpg");
        replyTexts.add("It's nice picture!");
        replyTexts.add("You are so cool!");
        replyTexts.add("Love you so much!!!");
    }

    /**
     * Count of replies handled so far; handleMessage increments it and triggers photos at 3 and 7,
     * and scheduleAutoReply uses it as the position in replyList.
     */
    private int replyIndex = 0;
    /**
     * Chooses both the reply script and the photo pair for this session; set from prefs in
     * onCreate.
     */
    private int girlIndex = 0;
    ArrayList<String> textFiles = new ArrayList<>();
    ArrayList<String> photoFiles = new ArrayList<>();
    ArrayList<String> replyTexts = new ArrayList<>();
    /**
     * How many replies one user message may draw; onClick sets it to 1 or 2 and handleMessage
     * counts it down when it chains a reply.
     */
    int repeatCount = 1;

    /**
     * Answers a picked photo: after two seconds it posts one random line from replyTexts, where
     * randomBetween(0, 3) picks index 0, 1 or 2, then queues the next scripted line with another
     * two-second wait.
     */
    private void scheduleReply() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(2000);
                Message msg = messageHandler.obtainMessage();
                msg.obj = replyTexts.get(randomBetween(0, replyTexts.size()));
                messageHandler.sendMessage(msg);
                ChatHomeGrilActivity.this.scheduleAutoReply();
            }
        }).start();
    }

    /**
     * Runs off the main thread and only hands text to messageHandler, which does the view work.
     * While the script has lines left it posts replyList[replyIndex]; once they run out it posts a
     * fixed invitation and moves the stored girl index on for a later session.
     */
    private void scheduleAutoReply() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(2000);
                Message msg = messageHandler.obtainMessage();
                if (replyIndex < replyList.size()) {
                    msg.obj = replyList.get(replyIndex);
                    messageHandler.sendMessage(msg);
                } else {
                    msg.obj = "Let's Call Video With Me! LOVE YOU SO MUCH!";
                    messageHandler.sendMessage(msg);
                    // Advances the stored index by one while it is below 2, but only if this
                    // session used that index. Example: girlIndex 1 and stored 1 makes it 2; the
                    // next check then compares 1 with 2 and does nothing.
                    if (girlIndex == prefs.getGirlIndex() && prefs.getGirlIndex() < 2) {
                        prefs.setGirlIndex(prefs.getGirlIndex() + 1);
                    }
                    // True only when the session and stored index were both already 2; then a
                    // random script index from 0 to 2 is stored.
                    if (girlIndex == prefs.getGirlIndex() && prefs.getGirlIndex() == 2) {
                        prefs.setGirlIndex(randomBetween(0, textFiles.size()));
                    }
                }
            }
        }).start();
    }

    private void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must exist before showGirl and the script choice below read it.
        prefs = new AvatarSource(this);
        setContentView(R.layout.activity_home_nan);
        store = new ChatRepository(getApplication());
        chatBackground = findViewById(R.id.ll_chat_bg);
        recyclerView = findViewById(R.id.Recycleviewchating);
        inputText = findViewById(R.id.txtchat);
        sendIcon = findViewById(R.id.btnchat);
        addButton = findViewById(R.id.addchat);
        selectLayout = findViewById(R.id.ln_select);
        nameView = findViewById(R.id.tv_name);
        // Uses the stored avatar index; an index outside the nine entries falls back to the first.
        showGirl(prefs.getAvatarIndex());
        setupChatList();
        loadSeedData();
        refreshMessages();
        loadBanner("YOUR_PLACEMENT_ID");
        findViewById(R.id.callvideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded interstitial, the video screen opens from onAdClosed instead, and
                // the placement switches so a later ad click is logged under the video-call
                // placement; without one it opens at once.
                mode = activityKey;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    adPlacement = AdHelper.VIDEO_CALL_PLACEMENT;
                    AdHelper.logEvent(ChatHomeGrilActivity.this, AdHelper.AD_EVENT, adPlacement, "show");
                } else {
                    startActivity(new Intent(ChatHomeGrilActivity.this, VideodaActivity.class));
                }
            }
        });
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatHomeGrilActivity.this, SettingsActivity.class));
            }
        });
        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatHomeGrilActivity.this, CallDaRealActivity.class));
            }
        });
        this.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send icon and option row are shown only while the field holds text.
                int flag;
                if (s.toString().length() > 0) {
                    flag = View.VISIBLE;
                } else {
                    flag = View.GONE;
                }
                sendIcon.setVisibility(flag);
                selectLayout.setVisibility(flag);
            }
        });
        this.sendIcon.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        selectLayout.setVisibility(View.GONE);
        findViewById(R.id.btn_me).setOnClickListener(this);
        findViewById(R.id.btnchat).setOnClickListener(this);
        findViewById(R.id.btn_not_me).setOnClickListener(this);

        replyList = new ArrayList<>();
        girlIndex = 0;
        // A stored index out of range for the three scripts, such as 5, picks a random one from 0
        // to 2; otherwise the stored one is used.
        if (prefs.getGirlIndex() >= textFiles.size()) {
            girlIndex = randomBetween(0, textFiles.size());
        } else {
            girlIndex = prefs.getGirlIndex();
        }
        // Selector 0 reads the built-in asset script; any other value names a stored custom chat
        // by its decimal string, so selector 2 reads key "2", which is then split into lines.
        if (prefs.getChatSelector() == 0) {
            replyList.addAll(readAssetLines(textFiles.get(girlIndex), this));
        } else {
            String chatFile = prefs.getCustomChat(prefs.getChatSelector() + "");
            replyList.addAll(splitMessages(chatFile));
        }
        // A Handler built with no arguments binds to this thread's looper, so handleMessage runs
        // on the main thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Before the fourth reply, a first photo and a fixed line are inserted; with
                // girlIndex 0 that photo is img/girl1.jpg.
                if (replyIndex == 3) {
                    String photoPath = "img/" + photoFiles.get(girlIndex);
                    long photoTime = Calendar.getInstance().getTimeInMillis();
                    addImageMessage(senderName, photoPath, String.valueOf(photoTime));
                    addIncomingMessage(senderName, "So Cool hihi!!", String.valueOf(photoTime));
                }
                // Before the eighth reply, the next photo in the list is shown; with girlIndex 2
                // this is img/girl4.jpg, the last entry.
                if (replyIndex == 7) {
                    String photoPath = "img/" + photoFiles.get(girlIndex + 1);
                    long photoTime = Calendar.getInstance().getTimeInMillis();
                    addImageMessage(senderName, photoPath, String.valueOf(photoTime));
                    addIncomingMessage(senderName, "Send love for you!!!", String.valueOf(photoTime));
                }
                long time = Calendar.getInstance().getTimeInMillis();
                // Asset lines carry a trailing newline from readAssetLines; trim removes it.
                addIncomingMessage(senderName, msg.obj.toString().trim(), String.valueOf(time));
                // Chains another reply while repeatCount allows, so one user message can draw up
                // to two replies, as long as the script has a line after this one.
                if (repeatCount > 1 && replyIndex < replyList.size() - 1) {
                    scheduleAutoReply();
                    repeatCount--;
                }
                // Counts every reply handled, including the random ones after photos and the
                // closing invitation.
                replyIndex++;
            }
        };
        // Started once messageHandler exists, which the reply thread uses after its sleep.
        scheduleAutoReply();
        // Starts the interstitial load now so it can be ready when the video-call button is
        // pressed.
        loadInterstitial(this);
    }

    // Stored custom chats separate their messages with the marker "159".
    public static ArrayList<String> splitMessages(String data) {
        // Empty or null input gives an empty list. Example: "Hi159How are you" gives "Hi" and "How
        // are you"; split drops trailing empty pieces, so "Hi159" gives just "Hi".
        ArrayList<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        String[] lines = data.split("159");
        for (int i = 0; i < lines.length; i++) {
            result.add(lines[i]);
        }
        return result;
    }

    /**
     * Reads an asset file as UTF-8, one entry per line with "\n" put back on each. Any exception,
     * such as a missing file, ends reading and returns what was read so far, which may be empty;
     * an empty script sends scheduleAutoReply straight to its closing invitation.
     */
    public static ArrayList<String> readAssetLines(String filePath, Context context) {
        ArrayList<String> lines = new ArrayList<>();
        try {
            InputStream inputStream = context.getResources().getAssets().open(filePath, AssetManager.ACCESS_RANDOM);
            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            String data;
            while ((data = bufferedReader.readLine()) != null) {
                data += "\n";
                lines.add(data);
            }
            reader.close();
            if (inputStream != null) {
                inputStream.close();
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        return lines;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Moves the stored girl index on each time the screen closes: 0 to 1, 1 to 2, and from 2
        // or more to a random 0 or 1, since randomBetween(0, 2) excludes 2.
        if (prefs.getGirlIndex() < 2) {
            prefs.setGirlIndex(prefs.getGirlIndex() + 1);
        } else {
            prefs.setGirlIndex(randomBetween(0, 2));
        }
        // Destroys the banner created in loadBanner and drops the reference.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    /**
     * Any failure, such as an index outside the arrays, falls back to entry 0 for both the
     * background and the name.
     */
    public void showGirl(int index) {
        try {
            chatBackground.setBackgroundResource(backgroundIds[index]);
            nameView.setText(girlNames[index]);
        } catch (Exception e) {
            chatBackground.setBackgroundResource(backgroundIds[0]);
            nameView.setText(girlNames[0]);
        }
    }

    InterstitialAd interstitialAd;

    /**
     * Creates a new interstitial and starts loading it each time it runs, replacing the one held
     * in the field.
     */
    public void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
// set the ad unit ID
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad is how the video-call screen opens once the ad has been shown.
                startActivity(new Intent(ChatHomeGrilActivity.this, VideodaActivity.class));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // A click that leaves the app is logged under whichever placement is current at
                // that moment.
                AdHelper.logEvent(ChatHomeGrilActivity.this, AdHelper.AD_EVENT, adPlacement, "click");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

// create ad request for the interstitial ad
        AdRequest interstitialRequest = new AdRequest.Builder().build();
// Load ads into Interstitial Ads
        interstitialAd.loadAd(interstitialRequest);
    }

    @Override
    public void onClick(View v) {
        // btnchat and btn_me both send as the user and, when something was sent, draw one or two
        // scripted replies. addchat and any other view fall through to the photo picker.
        switch (v.getId()) {
            case R.id.btnchat:
            case R.id.btn_me:
                if (sendMessage(true)) {
                    repeatCount = randomBetween(1, 3);
                    scheduleAutoReply();
                }
                break;
            case R.id.btn_not_me:
                sendMessage(false);
                break;
            case R.id.addchat:
            default:
                // From Android M on, storage access needs a runtime grant, and the pick resumes in
                // onRequestPermissionsResult once it is granted; below M the picker opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(storagePermissions, this)) {
                    ActivityCompat.requestPermissions(this, storagePermissions, REQUEST_ALBUM_PERMISSION);
                } else {
                    pickPhoto();
                }
                break;
        }
    }

    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * True when no listed permission is missing; below M nothing is checked, so it returns true.
     */
    public boolean hasPermissions(String[] permissions, Activity activity) {
        List<String> permissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = ContextCompat.checkSelfPermission(activity, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permission);
                }
            }
        }
        return permissionsNeeded.size() <= 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ALBUM_PERMISSION:
                // Any denied permission shows a toast and stops; empty result arrays skip the
                // loop, and the picker then opens.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Cannot open album", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                pickPhoto();
        }
    }

    private void pickPhoto() {
        mode = photoKey;
        openPhotoPicker();
    }

    /**
     * Last picked image, handed back to the picker so it can preselect it next time.
     */
    Uri photoUri;

    /**
     * On a pick, the Uri is kept, its stream is opened, read into a Drawable and closed; the
     * message stores the Uri string, and a photo reply is scheduled.
     */
    private void openPhotoPicker() {
        PicGirlPicker picker = new PicGirlPicker.PicGirlPickerBuilder(this)
                .setOnImagePickedListener(new PicGirlPicker.OnImagePickedListener() {
                    @Override
                    public void onImagePicked(Uri uri) {
                        photoUri = uri;
                        long time = Calendar.getInstance().getTimeInMillis();
                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(uri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Drawable drawable = Drawable.createFromStream(inputStream, null);
                        try {
                            if (inputStream != null) inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        addMediaMessage(senderName, uri + "", String.valueOf(time), true);
                        scheduleReply();
                    }
                })
                .setSelectedUri(photoUri)
                .setMaxSize(1200)
                .build();
        picker.show(getSupportFragmentManager());
    }

    private AdView bannerAd;

    /**
     * An empty placement id loads nothing. Any earlier banner is destroyed and the container
     * emptied first, so the container holds only one banner.
     */
    public void loadBanner(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        RelativeLayout bannerLayout = findViewById(R.id.rl_chat_fb_banner);
        if (null != bannerAd) {
            bannerAd.destroy();
            bannerAd = null;
        }
        bannerAd = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        bannerLayout.removeAllViews();
        bannerLayout.addView(bannerAd);
        bannerAd.loadAd();
    }
}
