/*
 * Asks PlaybackService to skip to the next track by sending it a start-service intent when the
 * button is tapped.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import android.content.Intent;
import android.view.View;

import com.jaldaria.songbook.mediaplayer.PlaybackService;

class NextClickListener implements View.OnClickListener {
    final NowPlayingFragment fragment;

    NextClickListener(NowPlayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // skip to next track
        Intent intent = new Intent(fragment.getContext(), PlaybackService.class);
        intent.setAction("ACTION_NEXT");
        // The context is fetched from the fragment at tap time instead of being stored; the action
        // string is the only payload.
        fragment.getContext().startService(intent);
    }
}
