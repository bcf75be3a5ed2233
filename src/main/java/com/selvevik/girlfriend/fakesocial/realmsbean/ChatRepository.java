/*
 * Stores chat history in the "chat.db" SQLite database, version 1, which has one messages table.
 * saveMessage inserts one row per ChatMessage, and getMessages rebuilds the rows through
 * ChatMessage.Builder in insertion order. The positions in COLUMNS are the cursor indexes
 * getMessages reads, so the two must change together. The database opens on the first
 * getReadableDatabase or getWritableDatabase call.
 */
package com.selvevik.girlfriend.fakesocial.realmsbean;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat history, kept in SQLite in the order the messages were saved.
 */
public class ChatRepository extends SQLiteOpenHelper {
    private static final String TABLE = "messages";
    /**
     * Order matters: getMessages reads type at index 0 through mine at index 7.
     */
    private static final String[] COLUMNS = {"type", "message_id", "from_user", "to_user", "text", "time", "media_path", "mine"};

    public ChatRepository(Application application) {
        super(application, "chat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id records insertion order. mine is stored as 0 or 1 because SQLite
        // has no boolean type.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL,"
                + " message_id TEXT, from_user TEXT, to_user TEXT, text TEXT, time TEXT, media_path TEXT,"
                + " mine INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveMessage(ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("type", message.getType());
        values.put("message_id", message.getId());
        values.put("from_user", message.getFromUser());
        values.put("to_user", message.getToUser());
        values.put("text", message.getMessagetext());
        values.put("time", message.getTimeOnline());
        // Only urimessageimage is saved here; messageimage has no column.
        values.put("media_path", message.getUrimessageimage());
        values.put("mine", message.isMe() ? 1 : 0);
        // Inserts one row per call; null fields become SQL NULL.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public boolean hasMessages() {
        // Counts every row, so this is true after the first save.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE) > 0;
    }

    public List<ChatMessage> getMessages() {
        List<ChatMessage> messages = new ArrayList<>();
        // Ordered by _id, so the oldest message comes first.
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                messages.add(new ChatMessage.Builder(cursor.getInt(0))
                        .setId(cursor.getString(1))
                        .setFromUser(cursor.getString(2))
                        .setToUser(cursor.getString(3))
                        .setText(cursor.getString(4))
                        .setTime(cursor.getString(5))
                        .setMediaPath(cursor.getString(6))
                        .setMine(cursor.getInt(7) == 1)
                        .build());
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
