/*
 * Base for handlers that turn a content URI into a Cursor. Each handler keeps the Context it was
 * built with.
 */
package com.jaldaria.songbook.contentprovider.music.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class ContentQueryHandler {
    protected final Context context;

    public ContentQueryHandler(Context context) {
        this.context = context;
    }

    public abstract Cursor query(Uri uri);
}
