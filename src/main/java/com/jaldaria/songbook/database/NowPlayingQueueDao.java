/*
 * Keeps the now-playing queue as rows of album and song ids in now_playing_queue_tbl, with an
 * integer key assigned on insert. It offers adding, removal by that key, clearing and a cursor
 * over all rows.
 */
package com.jaldaria.songbook.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NowPlayingQueueDao {
    private final SQLiteDatabase database;

    public NowPlayingQueueDao(SQLiteDatabase database) {
        this.database = database;
    }

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("create table now_playing_queue_tbl(_id integer primary key, album text not null, song text not null)");
    }

    public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    public Cursor queryAll() {
        // No order by is given, so rows come back in whatever order SQLite returns.
        return database.rawQuery("select * from now_playing_queue_tbl", null);
    }


    public void removeById(String id) {
        // The id is bound as text, and the key column's integer affinity converts it for the
        // comparison, so "3" removes row 3.
        database.delete("now_playing_queue_tbl", "_id = ?", new String[]{id});
    }

    public void add(String albumId, String songId) {
        ContentValues values = new ContentValues();
        values.put("album", albumId);
        values.put("song", songId);
        // Both columns are not null, so a null album or song id makes insert return -1 and add no
        // row.
        database.insert("now_playing_queue_tbl", null, values);
    }

    public void close() {
        database.close();
    }

    public void clear() {
        database.execSQL("delete from now_playing_queue_tbl", new String[]{});
    }
}
