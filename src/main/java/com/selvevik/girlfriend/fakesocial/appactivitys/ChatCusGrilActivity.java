/*
 * Loads the custom chat named by the "selector" extra into a text box, one message per line, and
 * on save turns the lines back into the stored form and closes the screen. AvatarSource holds the
 * text, and ChatHomeGrilActivity.splitMessages splits it both here and for playback, so they must
 * agree on the "159" separator.
 */
package com.selvevik.girlfriend.fakesocial.appactivitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvevik.girlfriend.fakesocial.R;
import com.selvevik.girlfriend.fakesocial.realmsbean.AvatarSource;

import java.util.ArrayList;

/**
 * Edits the custom chat named by the "selector" extra, one message a line. It is stored with its
 * messages joined by "159", the form ChatHomeGrilActivity plays.
 */
public class ChatCusGrilActivity extends FuLoverActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_custom);
        final String selector = getIntent().getStringExtra("selector");
        final AvatarSource prefs = new AvatarSource(this);
        final EditText chatText = findViewById(R.id.et_chat);
        // With nothing stored under this selector, getCustomChat returns the default chat, so the
        // box opens showing its ten lines.
        chatText.setText(TextUtils.join("\n", ChatHomeGrilActivity.splitMessages(prefs.getCustomChat(selector))));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank lines would be empty messages, so they are left out.
                ArrayList<String> messages = new ArrayList<>();
                for (String line : chatText.getText().toString().split("\n")) {
                    // Lines are trimmed and blank ones dropped: "Hello you\n\n  Miss me?  \n"
                    // keeps two messages.
                    if (!TextUtils.isEmpty(line.trim())) {
                        messages.add(line.trim());
                    }
                }
                // Joined with no trailing separator, so those two become "Hello you159Miss me?".
                // An emptied box stores "" rather than falling back to the default.
                prefs.setCustomChat(selector, TextUtils.join("159", messages));
                finish();
            }
        });
    }
}
