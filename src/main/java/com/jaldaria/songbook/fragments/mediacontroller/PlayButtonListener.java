/*
 * Click handler for the play/pause button that starts PlaybackService with a pause or play action,
 * chosen from the button's tag.
 */
package com.jaldaria.songbook.fragments.mediacontroller;

import android.content.Intent;
import android.view.View;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.mediaplayer.PlaybackService;

class PlayButtonListener implements View.OnClickListener {
    final MediaControllerFragment fragment;

    PlayButtonListener(MediaControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent playIntent = new Intent(this.fragment.getContext(), PlaybackService.class);
        // The tag holds the drawable id the fragment last set; the pause icon means playback is
        // running, so the click pauses. The tag must be a non-null Integer.
        playIntent.setAction((((Integer) v.getTag()) == R.drawable.ic_pause_white_36dp) ? "ACTION_PAUSE" : "ACTION_PLAY");
        this.fragment.getContext().startService(playIntent);
    }
}
