/*
 * Defines one chat row, made only through Builder since the constructor is private: a type code
 * plus optional id, users, text, time, media path and an own-message flag. ChatRepository saves
 * these fields and rebuilds rows through the same Builder. The class also supplies the default
 * chat used when no custom chat is stored.
 */
package com.selvevik.girlfriend.fakesocial.realmsbean;

import android.text.TextUtils;

/**
 * One row of the chat. type: 0 incoming text, 1 own text, 2 action, 3 incoming picture (asset
 * path), 4 picture with a content uri, 5 time.
 */
public class ChatMessage {
    /**
     * Ten lines, which getDefaultChat joins in this order.
     */
    private static final String[] DEFAULT_CHAT = {
            "Hi! I was just thinking about you.",
            "How was your day?",
            "I had a long walk by the sea today.",
            "What are you doing right now?",
            "I wish you were here with me.",
            "Tell me something that made you smile today.",
            "You always know what to say.",
            "I'm going to make some tea, want some?",
            "Do you like movies? Let's watch one together sometime.",
            "I'll be waiting for your message!"};

    /**
     * Fixed at construction. The other fields stay null, and mine stays false, until a Builder
     * setter fills them.
     */
    private final int type;
    private String id;
    private String fromUser;
    private String toUser;
    private String messagetext;
    private String time;
    private String messageimage;
    private String urimessageimage;
    private boolean mine;

    private ChatMessage(int type) {
        this.type = type;
    }

    /**
     * The chat played when no custom chat is stored, its messages joined by "159".
     */
    public static String getDefaultChat() {
        // "159" goes only between items, so "a" and "b" give "a159b", with no trailing marker.
        return TextUtils.join("159", DEFAULT_CHAT);
    }

    public int getType() {
        return type;
    }

    public boolean isTime() {
        // Time rows carry type 5; no other type counts as a time row.
        return type == 5;
    }

    public String getId() {
        return id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public String getMessagetext() {
        return messagetext;
    }

    public String getTimeOnline() {
        return time;
    }

    /**
     * A picture url; no message carries one yet.
     */
    public String getMessageimage() {
        return messageimage;
    }

    /**
     * Filled only by Builder.setMediaPath; ChatRepository saves it in the media_path column.
     */
    public String getUrimessageimage() {
        return urimessageimage;
    }

    public boolean isMe() {
        return mine;
    }

    public static class Builder {
        /**
         * Setters write straight into this one message, and build returns it, so setter calls made
         * after build still change the returned object.
         */
        private final ChatMessage message;

        public Builder(int type) {
            // The type is the only value given at construction; every setter is optional.
            message = new ChatMessage(type);
        }

        public Builder setId(String id) {
            message.id = id;
            return this;
        }

        public Builder setFromUser(String fromUser) {
            message.fromUser = fromUser;
            return this;
        }

        public Builder setToUser(String toUser) {
            message.toUser = toUser;
            return this;
        }

        public Builder setText(String text) {
            message.messagetext = text;
            return this;
        }

        public Builder setTime(String time) {
            message.time = time;
            return this;
        }

        public Builder setMediaPath(String mediaPath) {
            message.urimessageimage = mediaPath;
            return this;
        }

        public Builder setMine(boolean mine) {
            message.mine = mine;
            return this;
        }

        public ChatMessage build() {
            return message;
        }
    }
}
