/*
 * Toggles playback by sending PlaybackService either a pause or a play intent, depending on which
 * icon the button shows.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import android.content.Intent;
import android.view.View;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.mediaplayer.PlaybackService;

class PlayPauseClickListener implements View.OnClickListener {
    final NowPlayingFragment fragment;

    PlayPauseClickListener(NowPlayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // play or pause
        Intent intent = new Intent(fragment.getContext(), PlaybackService.class);
        // The tag is the drawable id the fragment sets with every icon change; the pause icon
        // means playback is running, so the tap pauses.
        boolean isPlaying = (int) v.getTag() == R.drawable.ic_pause_white_36dp;
        intent.setAction(isPlaying ? "ACTION_PAUSE" : "ACTION_PLAY");
        fragment.getContext().startService(intent);
    }
}
