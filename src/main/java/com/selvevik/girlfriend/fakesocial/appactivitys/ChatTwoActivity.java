/*
 * Shows a chooser with six chat tiles and two indicators that mark whether built-in or custom
 * chats are active. The first three tiles open ChatDwfaultGrilActivity and the last three
 * ChatCusGrilActivity, each passing "1" to "3" as the "selector" extra. Each tile also stores the
 * chat selector that ChatHomeGrilActivity later reads: 0 for the first three and 1 to 3 for the
 * others. A tile click reports both a select and a click event, and any other view using this
 * listener reports only a click.
 */
package com.selvevik.girlfriend.fakesocial.appactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.selvevik.girlfriend.fakesocial.R;
import com.selvevik.girlfriend.fakesocial.girladapter.AdHelper;
import com.selvevik.girlfriend.fakesocial.girladapter.AppManager;
import com.selvevik.girlfriend.fakesocial.realmsbean.AvatarSource;

public class ChatTwoActivity extends FuLoverActivity implements View.OnClickListener {
    private NativeAd nativeAd;
    private MediaView mediaView;
    ImageView customView;
    ImageView systemView;
    AvatarSource prefs;

    /**
     * Must run after prefs is created, since it reads the selector to set the indicators: 0
     * selects the system one, any other value the custom one.
     */
    public void bindViews() {
        customView = findViewById(R.id.chat_custom);
        systemView = findViewById(R.id.chat_system);
        ImageView chat_iv1 = findViewById(R.id.chat_iv1);
        ImageView chat_iv2 = findViewById(R.id.chat_iv2);
        ImageView chat_iv3 = findViewById(R.id.chat_iv3);
        ImageView chat_iv4 = findViewById(R.id.chat_iv4);
        ImageView chat_iv5 = findViewById(R.id.chat_iv5);
        ImageView chat_iv6 = findViewById(R.id.chat_iv6);
        chat_iv1.setOnClickListener(this);
        chat_iv2.setOnClickListener(this);
        chat_iv3.setOnClickListener(this);
        chat_iv4.setOnClickListener(this);
        chat_iv5.setOnClickListener(this);
        chat_iv6.setOnClickListener(this);
        if (prefs.getChatSelector() == 0) {
            systemView.setSelected(true);
            customView.setSelected(false);
        } else {
            systemView.setSelected(false);
            customView.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // startActivity returns before the new screen is created, so the selector written after it
        // is already stored when that screen starts.
        switch (v.getId()) {
            case R.id.chat_iv1:
                intent = new Intent(this, ChatDwfaultGrilActivity.class);
                intent.putExtra("selector", "1");
                startActivity(intent);
                prefs.setChatSelector(0);
                systemView.setSelected(true);
                customView.setSelected(false);
                AppManager.getInstance().onEvent(this, AdHelper.SELECT_KEY);
                AppManager.getInstance().onEvent(this, AdHelper.CLICK_KEY);
                break;
            case R.id.chat_iv2:
                intent = new Intent(this, ChatDwfaultGrilActivity.class);
                intent.putExtra("selector", "2");
                startActivity(intent);
                prefs.setChatSelector(0);
                systemView.setSelected(true);
                customView.setSelected(false);
                AppManager.getInstance().onEvent(this, AdHelper.SELECT_KEY);
                AppManager.getInstance().onEvent(this, AdHelper.CLICK_KEY);
                break;
            case R.id.chat_iv3:
                intent = new Intent(this, ChatDwfaultGrilActivity.class);
                intent.putExtra("selector", "3");
                startActivity(intent);
                prefs.setChatSelector(0);
                systemView.setSelected(true);
                customView.setSelected(false);
                AppManager.getInstance().onEvent(this, AdHelper.SELECT_KEY);
                AppManager.getInstance().onEvent(this, AdHelper.CLICK_KEY);
                break;
            case R.id.chat_iv4:
                intent = new Intent(this, ChatCusGrilActivity.class);
                intent.putExtra("selector", "1");
                startActivity(intent);

                // Custom tiles store 1, 2 or 3, which ChatHomeGrilActivity turns into the key "1",
                // "2" or "3" for the stored custom chat.
                prefs.setChatSelector(1);
                systemView.setSelected(false);
                customView.setSelected(true);

                AppManager.getInstance().onEvent(this, AdHelper.SELECT_KEY);
                AppManager.getInstance().onEvent(this, AdHelper.CLICK_KEY);
                break;
            case R.id.chat_iv5:
                intent = new Intent(this, ChatCusGrilActivity.class);
                intent.putExtra("selector", "2");
                startActivity(intent);

                prefs.setChatSelector(2);

                systemView.setSelected(false);
                customView.setSelected(true);

                AppManager.getInstance().onEvent(this, AdHelper.SELECT_KEY);
                AppManager.getInstance().onEvent(this, AdHelper.CLICK_KEY);
                break;
            case R.id.chat_iv6:
                intent = new Intent(this, ChatCusGrilActivity.class);
                intent.putExtra("selector", "3");
                startActivity(intent);

                prefs.setChatSelector(3);

                systemView.setSelected(false);
                customView.setSelected(true);

                AppManager.getInstance().onEvent(this, AdHelper.SELECT_KEY);
                AppManager.getInstance().onEvent(this, AdHelper.CLICK_KEY);
                break;
            default:
                AppManager.getInstance().onEvent(this, AdHelper.CLICK_KEY);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatselect);
        prefs = new AvatarSource(this);
        bindViews();
    }

    /**
     * Frees the media view and the native ad only when they are set, and calls super.onDestroy
     * after they are freed.
     */
    @Override
    public void onDestroy() {
        if (mediaView != null) {
            mediaView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
