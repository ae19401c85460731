/*
 * Serves music data to other components through Android's content provider interface. query hands
 * each URI to a UriRouter built in onCreate and passes it to the ContentQueryHandler that comes
 * back. delete, insert, update and getType do no work and return 0 or null.
 */
package com.jaldaria.songbook.contentprovider.music;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.jaldaria.songbook.contentprovider.music.query.ContentQueryHandler;

public class MusicProvider extends ContentProvider {
    private UriRouter uriRouter;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // query dereferences uriRouter, so it relies on onCreate having run before the first
        // query.
        uriRouter = new UriRouter(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentQueryHandler contentQueryHandler = uriRouter.resolve(uri);
        // A URI the router does not recognise yields null rather than an empty cursor; projection,
        // selection, arguments and sort order are ignored and only the URI reaches the handler.
        if (contentQueryHandler != null) {
            return contentQueryHandler.query(uri);
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
