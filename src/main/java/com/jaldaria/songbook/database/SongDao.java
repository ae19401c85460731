/*
 * Reads and writes song rows in songs_tbl, keyed by a text _id and tied to an album through the
 * album column. queryByAlbum returns a cursor over one album's songs, and findById maps a single
 * row to a SongEntry. close releases the handle opened for this DAO.
 */
package com.jaldaria.songbook.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldaria.songbook.model.SongEntry;

public class SongDao {
    private final SQLiteDatabase database;

    public SongDao(SQLiteDatabase database) {
        this.database = database;
    }

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE songs_tbl ( _id text, name text, album text, url text, PRIMARY KEY(_id), FOREIGN KEY(album) REFERENCES albums_tbl ( id ));");
    }

    public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    public Cursor queryByAlbum(String albumId) {
        // The caller owns the returned cursor; with no order by, the rows come back in no set
        // order.
        return database.rawQuery("select * from songs_tbl where album = ?", new String[]{albumId});
    }

    public void close() {
        database.close();
    }

    public void insert(SongEntry songEntry) {
        ContentValues values = new ContentValues();
        values.put("_id", songEntry.getId());
        values.put("name", songEntry.getName());
        values.put("url", songEntry.getUrl());
        values.put("album", songEntry.getAlbum());
        // A duplicate _id makes insert return -1 and leave the existing row untouched; the result
        // is not checked.
        database.insert("songs_tbl", null, values);
    }

    public boolean exists(String songId) {
        Cursor cursor = database.rawQuery("select _id from songs_tbl where _id = ?",new String[]{songId});
        try {
            // True when at least one row has this id; the cursor is closed either way.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public SongEntry findById(String songId) {
        Cursor cursor = database.rawQuery("select * from songs_tbl where _id = ?", new String[]{songId});
        try {
            // Null when no song has this id.
            if(!cursor.moveToFirst()){
                return null;
            }
            // Columns are looked up by name, so their order in the select * result does not
            // matter.
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String album = cursor.getString(cursor.getColumnIndex("album"));
            return new SongEntry(id, name, url, album);
        } finally {
            cursor.close();
        }
    }
}
