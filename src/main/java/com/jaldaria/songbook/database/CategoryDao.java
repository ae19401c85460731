/*
 * Stores category names with their album counts in categories_tbl, letting SQLite assign each
 * row's integer _id, and offers a cursor over all rows, an insert and a lookup by name.
 */
package com.jaldaria.songbook.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldaria.songbook.model.CategoryInfo;

public class CategoryDao {
    private final SQLiteDatabase database;

    public CategoryDao(SQLiteDatabase database) {
        this.database = database;
    }

    public static void createTable(SQLiteDatabase database) {
        // Because _id is an integer primary key, SQLite assigns it when insert leaves it out.
        database.execSQL("CREATE TABLE categories_tbl ( _id integer, name text, album_count integer, PRIMARY KEY(_id));");
    }

    public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    public Cursor queryAll() {
        return database.rawQuery("select * from categories_tbl", null);
    }

    public void insert(CategoryInfo category) {
        // The count is bound as text; the integer affinity of album_count stores it as a number
        // again.
        database.execSQL("insert into categories_tbl(name, album_count) values(?,?)", new String[]{category.getName(), String.valueOf(category.getCount())});
    }

    public boolean exists(String name) {
        // Matches by name rather than _id, since ids are assigned by the database.
        Cursor cursor = database.rawQuery("select _id from categories_tbl where name = ?",new String[]{name});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void close() {
        database.close();
    }
}
