/*
 * Callbacks a song row uses to play a song now or queue it, by song id.
 */
package com.jaldaria.songbook.fragments.library.album;

public interface SongActionListener {
    void playNow(String id);
    void addToNowPlaying(String id);
}
