package com.jaldaria.songbook.mediaplayer;

/**
 * Status values: 1 stopped, 2 paused, 3 playing, 6 buffering, 1010, 1011.
 */
public interface PlaybackCallback {
    void onCompletion();

    void onStateChanged(int status);

    void onError(String message);

    void onBecomingNoisy();

    void onProgress(int position);
}
