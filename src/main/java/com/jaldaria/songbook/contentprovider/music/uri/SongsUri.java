/*
 * Builds albums/<albumId>/songs under the provider authority, and SongsQuery reads the id back as
 * the second path segment.
 */
package com.jaldaria.songbook.contentprovider.music.uri;

import android.net.Uri;

public class SongsUri {
    public static Uri songsUri(String albumId) {
        return Uri.parse("content://com.jaldaria.contentprovider.MusicProvider/albums/" + albumId
                + "/songs");
    }
}
