/*
 * Maps media session transport controls onto the playback service. Play goes through playCurrent,
 * which resumes when the wrapper is paused on the same song; pause, next and previous call the
 * matching service methods.
 */
package com.jaldaria.songbook.mediaplayer;

import android.support.v4.media.session.MediaSessionCompat;

class SessionCallback extends MediaSessionCompat.Callback {

    final PlaybackService playbackService;

    SessionCallback(final PlaybackService playbackService) {
        this.playbackService = playbackService;
    }

    @Override
    public void onPlay() {
        playbackService.playCurrent();
    }

    @Override
    public void onPause() {
        playbackService.pausePlayback();
    }

    @Override
    public void onSkipToNext() {
        playbackService.playNext();
    }

    @Override
    public void onSkipToPrevious() {
        playbackService.playPrevious();
    }
}
