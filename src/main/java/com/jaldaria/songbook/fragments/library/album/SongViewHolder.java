/*
 * Holds one song row. It shows the name, keeps the song id as the name view's tag, and wires the
 * row's two buttons to listeners that read that tag on click.
 */
package com.jaldaria.songbook.fragments.library.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldaria.songbook.R;

public class SongViewHolder extends RecyclerView.ViewHolder {
    final SongsAdapter adapter;
    final TextView songName;

    public SongViewHolder(SongsAdapter adapter, View itemView, SongActionListener listener) {
        super(itemView);
        this.adapter = adapter;

        songName = (TextView) itemView.findViewById(R.id.songName);

        // Listeners are attached once per holder. Rebinding changes only the tag, so each click
        // reads the id of the song currently shown.
        View playNowBtn = itemView.findViewById(R.id.playNowBtn);
        playNowBtn.setOnClickListener(new PlayNowClickListener(this, adapter, listener));

        View addToNowPlayingBtn = itemView.findViewById(R.id.addToNowPlayingBtn);
        addToNowPlayingBtn.setOnClickListener(new AddToNowPlayingClickListener(this, adapter, listener));
    }

    public void setSongName(String name) {
        songName.setText(name);
    }

    // The song id is kept as the tag of the name view for the click listeners.
    public void setSongId(String id) {
        songName.setTag(id);
    }
}
