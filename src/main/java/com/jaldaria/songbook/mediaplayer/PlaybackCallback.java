package com.jaldaria.songbook.mediaplayer;

/**
 * Status values: PlaybackStateCompat's STATE_STOPPED, STATE_PAUSED, STATE_PLAYING and
 * STATE_BUFFERING, and 1010 (queue empty) and 1011 (end of the queue).
 */
public interface PlaybackCallback {
    void onCompletion();

    void onStateChanged(int status);

    void onError(String message);

    void onBecomingNoisy();

    void onProgress(int position);
}
