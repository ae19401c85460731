/*
 * Asks PlaybackService to return to the previous track by sending it a start-service intent when
 * the button is tapped.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import android.content.Intent;
import android.view.View;

import com.jaldaria.songbook.mediaplayer.PlaybackService;

class PrevClickListener implements View.OnClickListener {
    final NowPlayingFragment fragment;

    PrevClickListener(NowPlayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // skip to the previous track
        Intent intent = new Intent(fragment.getContext(), PlaybackService.class);
        intent.setAction("ACTION_PREV");
        // The context is fetched from the fragment at tap time; the action string is the only
        // payload.
        fragment.getContext().startService(intent);
    }
}
