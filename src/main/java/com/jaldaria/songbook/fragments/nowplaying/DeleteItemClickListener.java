/*
 * Turns a tap on a row's delete button into a removal request, passing the row's queue entry id
 * and current adapter position to the callbacks.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {
    final PlaylistViewHolder holder;
    final PlaylistCallbacks listener;

    DeleteItemClickListener(PlaylistViewHolder holder, PlaylistCallbacks listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so it reflects rows removed earlier.
        listener.onItemRemoved(holder.entryId, holder.getAdapterPosition());
    }
}
