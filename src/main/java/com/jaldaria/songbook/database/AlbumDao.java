/*
 * Reads and writes album rows in albums_tbl of the database handle it is given. createTable
 * defines the schema when the database is created. Queries return either a cursor or a single
 * AlbumInfo read by column name. close releases the handle, which each DAO from DaoFactory holds
 * on its own.
 */
package com.jaldaria.songbook.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldaria.songbook.model.AlbumInfo;

public class AlbumDao {
    private final SQLiteDatabase database;

    public AlbumDao(SQLiteDatabase database) {
        this.database = database;
    }

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE albums_tbl ( _id text, name text, category text, year integer, album_art text, PRIMARY KEY(_id));");
    }

    public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    public Cursor queryByCategoryAndPrefix(String category, String beginsWith) {
        // "#" selects names whose first character is not a letter
        if(beginsWith.equals("#")){
            beginsWith = "[^A-Z]";
        }
        // The first character of each name is upper-cased and matched with GLOB, which is
        // case-sensitive, so beginsWith must not be null and should be an upper-case letter or a
        // GLOB pattern. For example, "B" matches "beatles" and "Blur", and "#" becomes [^A-Z] and
        // matches "2Pac". The caller owns the returned cursor.
        return database.rawQuery("select * from albums_tbl where category = ? and upper(substr(albums_tbl.name, 1, 1)) glob ? order by name asc", new String[]{category, beginsWith});
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

    public void insert(AlbumInfo albumInfo) {
        ContentValues values = new ContentValues();
        values.put("_id", albumInfo.getId());
        values.put("name", albumInfo.getName());
        values.put("category", albumInfo.getCategory());
        values.put("year", albumInfo.getYear());
        values.put("album_art", albumInfo.getArtUrl());
        // SQLiteDatabase.insert reports a duplicate _id by returning -1 instead of throwing, and
        // that result is not checked here.
        database.insert("albums_tbl", null, values);
    }

    public boolean exists(String albumId) {
        Cursor cursor = database.rawQuery("select _id from albums_tbl where _id = ?",new String[]{albumId});
        try {
            // True when at least one row has this id; the cursor is closed either way.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public AlbumInfo findById(String albumId) {
        Cursor cursor = database.rawQuery("select * from albums_tbl where _id = ?", new String[]{albumId});
        try {
            // Null when no album has this id.
            if(!cursor.moveToFirst()){
                return null;
            }
            // Columns are looked up by name, so their order in the select * result does not
            // matter.
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int year = cursor.getInt(cursor.getColumnIndex("year"));
            String category = cursor.getString(cursor.getColumnIndex("category"));
            String artUrl = cursor.getString(cursor.getColumnIndex("album_art"));
            return new AlbumInfo(id, name, year, category, artUrl);
        } finally {
            cursor.close();
        }
    }
}
