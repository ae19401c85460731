/*
 * A key-value store over settings_tbl, where each text key holds at most one text value, read back
 * as a string or null.
 */
package com.jaldaria.songbook.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SettingsDao {
    private final SQLiteDatabase database;

    public SettingsDao(SQLiteDatabase database) {
        this.database = database;
    }

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("create table settings_tbl(key text primary key, value text)");
    }

    public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * Returns null both for a missing key and for a stored null value.
     */
    public String getValue(String key) {
        Cursor cursor = database.rawQuery("select value from settings_tbl where key=?", new String[]{key});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndex("value"));
        } finally {
            cursor.close();
        }
    }

    public void close() {
        database.close();
    }

    public void putValue(String key, String value) {
        // insert or replace overwrites any existing row for the key, so each key keeps only its
        // latest value; the album loader stores its last sync time this way.
        database.execSQL("insert or replace into settings_tbl(key, value) values(?,?)",
                new String[]{key, value});
    }
}
