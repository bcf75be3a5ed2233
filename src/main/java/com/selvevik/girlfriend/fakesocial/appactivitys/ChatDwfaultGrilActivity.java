/*
 * Lists the lines of one built-in script asset, chosen by the "selector" extra, one row per line.
 */
package com.selvevik.girlfriend.fakesocial.appactivitys;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvevik.girlfriend.fakesocial.R;

/**
 * Shows the lines of the built-in script named by the "selector" extra, "1" to "3".
 */
public class ChatDwfaultGrilActivity extends FuLoverActivity {
    /**
     * In the order of ChatHomeGrilActivity's script files.
     */
    private static final String[] SCRIPT_FILES = {"messages.txt", "message2.txt", "message1.txt"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_default);
        // The extra must be "1", "2" or "3", which become indexes 0, 1 and 2 into SCRIPT_FILES;
        // "2" opens "message2.txt".
        int script = Integer.parseInt(getIntent().getStringExtra("selector")) - 1;
        ListView lines = findViewById(R.id.lv_chat);
        // Uses the platform's one-line item layout, so each script line shows as plain text.
        lines.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                ChatHomeGrilActivity.readAssetLines(SCRIPT_FILES[script], this)));
    }
}
