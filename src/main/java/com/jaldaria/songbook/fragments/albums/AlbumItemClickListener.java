/*
 * Click handler for a whole album row. It reads the album id from the title view's tag at click
 * time and passes it on, so a recycled row reports the album it currently shows.
 */
package com.jaldaria.songbook.fragments.albums;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final AlbumViewHolder holder;
    final AlbumClickListener listener;

    AlbumItemClickListener(AlbumViewHolder holder, AlbumAdapter adapter, AlbumClickListener albumClickListener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = albumClickListener;
    }

    @Override
    public void onClick(View v) {
        String albumId = (String) holder.titleView.getTag();
        listener.onAlbumClicked(albumId);
    }
}
