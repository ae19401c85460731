/*
 * Row actions, remove or play, each carrying the entry id and adapter position.
 */
package com.jaldaria.songbook.fragments.nowplaying;

public interface PlaylistCallbacks {
    void onItemRemoved(String id, int position);

    void onItemPlayed(String id, int position);
}
