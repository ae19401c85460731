/*
 * Keeps the elapsed-time text in step with the seek bar and, for user drags only, seeks the
 * service.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NowPlayingFragment fragment;

    SeekBarListener(NowPlayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.positionView.setText(fragment.formatTime(progress));
        // Updates from onProgress arrive with fromUser false, so they never echo back as seeks;
        // before the service connects, drags only change the text.
        if (fromUser && fragment.playbackService != null) {
            fragment.playbackService.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
