/*
 * Implemented by the parent fragment to open an album by its id.
 */
package com.jaldaria.songbook.fragments.albums;

public interface AlbumNavigationCallback {
    void openAlbum(String albumId);
}
