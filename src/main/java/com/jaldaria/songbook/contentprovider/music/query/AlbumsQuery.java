/*
 * Answers an albums request with the album DAO's cursor for the URI's category and prefix
 * parameters. The DAO is built once, in the constructor.
 */
package com.jaldaria.songbook.contentprovider.music.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jaldaria.songbook.database.AlbumDao;
import com.jaldaria.songbook.database.DaoFactory;

public class AlbumsQuery extends ContentQueryHandler {
    private final AlbumDao albumDao;

    public AlbumsQuery(Context context) {
        super(context);
        DaoFactory daoFactory = new DaoFactory(context);
        albumDao = daoFactory.albums();
    }

    @Override
    public Cursor query(Uri uri) {
        // Either parameter is null when it is absent from the URI, and it is passed on as null.
        String category = uri.getQueryParameter("category");
        String prefix = uri.getQueryParameter("prefix");
        return albumDao.queryByCategoryAndPrefix(category, prefix);
    }
}
