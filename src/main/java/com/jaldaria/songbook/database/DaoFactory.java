/*
 * Creates a new DAO on each call, each wrapping its own writable database handle opened through a
 * new SongbookDbHelper, so the owner of every returned DAO must close it.
 */
package com.jaldaria.songbook.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DaoFactory {
    private final Context context;

    public DaoFactory(Context context) {

        this.context = context;
    }

    private SQLiteDatabase openDatabase() {
        SQLiteOpenHelper helper = new SongbookDbHelper(context);
        // The first open creates or upgrades the schema through the helper's onCreate or
        // onUpgrade.
        return helper.getWritableDatabase();
    }

    public SettingsDao settings() {
        return new SettingsDao(openDatabase());
    }

    public CategoryDao categories() {
        return new CategoryDao(openDatabase());
    }

    public AlbumDao albums() {
        return new AlbumDao(openDatabase());
    }

    public SongDao songs() {
        return new SongDao(openDatabase());
    }

    public NowPlayingQueueDao nowPlaying() {
        return new NowPlayingQueueDao(openDatabase());
    }
}
