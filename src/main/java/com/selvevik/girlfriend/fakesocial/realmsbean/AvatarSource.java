/*
 * Wraps one private SharedPreferences file. Each getter reads a key with a default, and each
 * setter writes with apply, which updates memory at once and disk later. Any number of instances
 * can be created because they all share the same file, so a value set through one is read through
 * another.
 */
package com.selvevik.girlfriend.fakesocial.realmsbean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored choices: the script index of the chat home, the chat selector, the custom chats
 * and the girl picked in the gallery.
 */
public class AvatarSource {
    private static final String PREFS_NAME = "avatar_source";
    private static final String GIRL_INDEX = "girl_index";
    private static final String CHAT_SELECTOR = "chat_selector";
    /**
     * A prefix with the selector string appended, so custom chat "2" is stored under
     * "custom_chat_2".
     */
    private static final String CUSTOM_CHAT = "custom_chat_";
    private static final String SELECTED_GIRL = "selected_girl";
    private SharedPreferences preferences;

    public AvatarSource(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getGirlIndex() {
        // Returns 0 until an index has been stored.
        return preferences.getInt(GIRL_INDEX, 0);
    }

    public void setGirlIndex(int index) {
        // apply updates the in-memory copy right away, so a getGirlIndex straight after returns
        // the new value.
        preferences.edit().putInt(GIRL_INDEX, index).apply();
    }

    /**
     * 0 means the built-in scripts; 1, 2 or 3 name a custom chat.
     */
    public int getChatSelector() {
        return preferences.getInt(CHAT_SELECTOR, 0);
    }

    public void setChatSelector(int selector) {
        preferences.edit().putInt(CHAT_SELECTOR, selector).apply();
    }

    /**
     * Messages separated by "159"; the default chat while nothing is stored under key.
     */
    public String getCustomChat(String key) {
        // Builds the default on every call. A stored empty string is returned as "", not replaced
        // by the default.
        return preferences.getString(CUSTOM_CHAT + key, ChatMessage.getDefaultChat());
    }

    public void setCustomChat(String key, String chat) {
        preferences.edit().putString(CUSTOM_CHAT + key, chat).apply();
    }

    /**
     * The gallery page picked by the user, 0..8; getAvatarIndex reads it back.
     */
    public void saveSelectedGirl(int index) {
        preferences.edit().putInt(SELECTED_GIRL, index).apply();
    }

    public int getAvatarIndex() {
        // Reads the same key that saveSelectedGirl writes; 0 until a girl is picked.
        return preferences.getInt(SELECTED_GIRL, 0);
    }
}
