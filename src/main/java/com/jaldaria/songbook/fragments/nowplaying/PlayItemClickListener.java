/*
 * Turns a tap on a whole row into a play request, passing the row's entry id and current adapter
 * position to the callbacks.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import android.view.View;

class PlayItemClickListener implements View.OnClickListener {
    final PlaylistViewHolder holder;
    final PlaylistCallbacks listener;

    PlayItemClickListener(PlaylistViewHolder holder, PlaylistCallbacks listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemPlayed(holder.entryId, holder.getAdapterPosition());
    }
}
