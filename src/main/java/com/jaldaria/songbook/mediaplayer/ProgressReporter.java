package com.jaldaria.songbook.mediaplayer;

import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.Timer;

/**
 * Sits between the wrapper and the service callback. It runs a one-second progress timer only
 * while the state is STATE_PLAYING and forwards every event.
 */
class ProgressReporter implements PlaybackCallback {

    final MediaPlayerWrapper player;
    Handler handler;
    private Timer timer;

    ProgressReporter(final MediaPlayerWrapper player) {
        this.player = player;
        // The Handler binds to the constructing thread's Looper, and progress posts run on that
        // thread.
        this.handler = new Handler();
    }

    @Override
    public void onProgress(int position) {

    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onCompletion() {
        cancelTimer();
        if (player.callback != null) {
            player.callback.onCompletion();
        }
    }

    @Override
    public void onError(String message) {
        cancelTimer();
        if (player.callback != null) {
            player.callback.onError(message);
        }
    }

    @Override
    public void onStateChanged(int status) {
        if (status == PlaybackStateCompat.STATE_PLAYING) {
            // Cancel before rescheduling, so repeated reports of playing never leave two timers running.
            cancelTimer();
            timer = new Timer();
            timer.scheduleAtFixedRate(new ProgressTask(this), 0, 1000);
            //report progress event every second
        } else {
            cancelTimer();
        }

        if (player.callback != null) {
            player.callback.onStateChanged(status);
        }
    }

    @Override
    public void onBecomingNoisy() {
        if (player.callback != null) {
            player.callback.onBecomingNoisy();
        }
    }
}
