/*
 * Forwards a tap to the listener's playNow with the song id that SongViewHolder keeps as the name
 * view's tag. The id is read at click time, so it matches the current binding.
 */
package com.jaldaria.songbook.fragments.library.album;

import android.view.View;

class PlayNowClickListener implements View.OnClickListener {
    final SongViewHolder holder;
    final SongsAdapter adapter;
    final SongActionListener listener;

    PlayNowClickListener(SongViewHolder holder, SongsAdapter adapter, SongActionListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.playNow((String) holder.songName.getTag());
    }
}
