/*
 * Forwards a tap to the listener's addToNowPlaying with the song id that SongViewHolder stored as
 * the name view's tag. The id is read at click time, so it follows rebinding.
 */
package com.jaldaria.songbook.fragments.library.album;

import android.view.View;

class AddToNowPlayingClickListener implements View.OnClickListener {
    final SongViewHolder holder;
    final SongsAdapter adapter;
    final SongActionListener listener;

    AddToNowPlayingClickListener(SongViewHolder holder, SongsAdapter adapter, SongActionListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.addToNowPlaying((String) holder.songName.getTag());
    }
}
