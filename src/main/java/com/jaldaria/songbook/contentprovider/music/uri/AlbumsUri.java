/*
 * Builds the albums content URI with category and prefix as encoded query parameters, which is the
 * form AlbumsQuery reads back.
 */
package com.jaldaria.songbook.contentprovider.music.uri;

import android.net.Uri;

public class AlbumsUri {
    public static Uri albumsUri(String category, String prefix) {
        return Uri.parse("content://com.jaldaria.contentprovider.MusicProvider/albums")
                .buildUpon()
                .appendQueryParameter("category", category)
                .appendQueryParameter("prefix", prefix).build();
    }
}
