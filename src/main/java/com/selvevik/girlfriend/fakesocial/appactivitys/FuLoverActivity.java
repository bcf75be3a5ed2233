/*
 * Base activity that plays one sound at a time from the app's assets and reports pause and resume
 * to Umeng analytics. The single player field is released before each new sound and again on
 * destroy, so subclasses can call playAsset repeatedly without piling up players.
 */
package com.selvevik.girlfriend.fakesocial.appactivitys;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

public class FuLoverActivity extends AppCompatActivity {
    MediaPlayer player;

    /**
     * Errors are printed, not thrown; clearing the field makes the next playAsset start from a new
     * player.
     */
    public void stopSound() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays assetFile through a new player built from the asset's file descriptor; a missing asset
     * or playback error is printed and leaves no sound playing.
     */
    public void playAsset(String assetFile) {
        try {
            if (player != null) {
                player.release();
                player = new MediaPlayer();
            } else {
                player = new MediaPlayer();
            }
            // openFd works only on assets stored uncompressed; the offset and length pick the file
            // out of the package.
            AssetFileDescriptor descriptor = getAssets().openFd(assetFile);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            player.prepare();
            player.setVolume(1f, 1f);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSound();
    }
}
