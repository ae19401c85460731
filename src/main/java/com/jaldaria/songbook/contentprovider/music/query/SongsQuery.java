/*
 * Answers a songs request by taking the album id from the URI path and returning the song DAO's
 * cursor for that album.
 */
package com.jaldaria.songbook.contentprovider.music.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.SongDao;

import java.util.List;

public class SongsQuery extends ContentQueryHandler {
    private final SongDao songDao;

    public SongsQuery(Context context) {
        super(context);
        DaoFactory daoFactory = new DaoFactory(context);
        songDao = daoFactory.songs();
    }

    @Override
    public Cursor query(Uri uri) {
        // Path has the form albums/<albumId>/songs
        List<String> pathSegments = uri.getPathSegments();
        // Index 1 is the album id in albums/<id>/songs, as SongsUri builds it. A path with fewer
        // segments throws IndexOutOfBoundsException.
        String albumId = pathSegments.get(1);
        return songDao.queryByAlbum(albumId);
    }
}
