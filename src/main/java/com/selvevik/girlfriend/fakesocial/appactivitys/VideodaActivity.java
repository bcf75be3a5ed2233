/*
 * Fills the shared call screen with three things: the activity title as caption, the avatar asset
 * of the girl picked in the gallery, and a button that ends the call by finishing.
 * CallDaRealActivity reuses all of it and differs only in its label.
 */
package com.selvevik.girlfriend.fakesocial.appactivitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevik.girlfriend.fakesocial.R;
import com.selvevik.girlfriend.fakesocial.realmsbean.AvatarSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pretend video call with the selected girl; the title is the activity's label.
 */
public class VideodaActivity extends FuLoverActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ((TextView) findViewById(R.id.tv_call)).setText(getTitle());
        // If the avatar asset is missing or unreadable, the IOException is swallowed and the image
        // view keeps what the layout set.
        try {
            // The avatar index selects the file: girl 4 opens "head_img4.jpg".
            String path = "head_img" + new AvatarSource(this).getAvatarIndex() + ".jpg";
            InputStream avatarStream = getAssets().open(path);
            ((ImageView) findViewById(R.id.iv_girl)).setImageDrawable(Drawable.createFromStream(avatarStream, null));
            avatarStream.close();
        } catch (IOException ignored) {
        }
        findViewById(R.id.btn_end_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
