/*
 * Answers a categories request with the category DAO's full listing. The URI is ignored, so query
 * parameters or path segments on it have no effect.
 */
package com.jaldaria.songbook.contentprovider.music.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jaldaria.songbook.database.CategoryDao;
import com.jaldaria.songbook.database.DaoFactory;

public class CategoriesQuery extends ContentQueryHandler {
    private final CategoryDao categoryDao;

    public CategoriesQuery(Context context) {
        super(context);
        categoryDao = new DaoFactory(context).categories();
    }

    @Override
    public Cursor query(Uri uri) {
        return categoryDao.queryAll();
    }
}
