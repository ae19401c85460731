/*
 * Callback receiving the id of the album row the user clicked.
 */
package com.jaldaria.songbook.fragments.albums;

public interface AlbumClickListener {
    void onAlbumClicked(String albumId);
}
