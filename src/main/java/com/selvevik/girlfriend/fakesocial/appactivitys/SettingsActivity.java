/*
 * Inflates the settings layout and wires its chat entry to start ChatTwoActivity; no other setting
 * is handled here.
 */
package com.selvevik.girlfriend.fakesocial.appactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvevik.girlfriend.fakesocial.R;

/**
 * Settings; its one entry opens the chat choice.
 */
public class SettingsActivity extends FuLoverActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.setting_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from this activity, so the choice screen stacks on top and Back returns
                // to settings.
                startActivity(new Intent(SettingsActivity.this, ChatTwoActivity.class));
            }
        });
    }
}
