package com.jaldaria.songbook.mediaplayer;

import android.support.v4.media.session.o;

/**
 * Sends session events to the same service methods that the start intents use; it is registered in
 * setupMediaSession.
 */
class SessionCallback extends o {

    final PlaybackService playbackService;

    SessionCallback(final PlaybackService playbackService) {
        this.playbackService = playbackService;
    }

    @Override
    public void b() {
        playbackService.playCurrent();
    }

    @Override
    public void c() {
        playbackService.pausePlayback();
    }

    @Override
    public void d() {
        playbackService.playNext();
    }

    @Override
    public void e() {
        playbackService.playPrevious();
    }
}
