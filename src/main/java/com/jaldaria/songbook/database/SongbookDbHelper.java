/*
 * Opens the songbook database at schema version 1 and hands table creation and upgrades to each
 * DAO's static methods, one table per DAO.
 */
package com.jaldaria.songbook.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SongbookDbHelper extends SQLiteOpenHelper {
    public SongbookDbHelper(Context context) {
        super(context, "songbook", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, and makes all five tables in that
        // call.
        SettingsDao.createTable(db);
        CategoryDao.createTable(db);
        AlbumDao.createTable(db);
        SongDao.createTable(db);
        NowPlayingQueueDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the version passed to super is above the stored one; each table's DAO
        // handles its own upgrade.
        SettingsDao.upgradeTable(db, oldVersion, newVersion);
        CategoryDao.upgradeTable(db, oldVersion, newVersion);
        AlbumDao.upgradeTable(db, oldVersion, newVersion);
        SongDao.upgradeTable(db, oldVersion, newVersion);
        NowPlayingQueueDao.upgradeTable(db, oldVersion, newVersion);
    }
}
