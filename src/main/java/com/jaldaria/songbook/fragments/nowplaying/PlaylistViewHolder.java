package com.jaldaria.songbook.fragments.nowplaying;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldaria.songbook.R;

/**
 * Row view for one queue entry. Its click listeners are built once and read entryId when clicked,
 * so they act on whatever row is bound at that moment.
 */
public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    private final TextView songNameView;
    private final TextView albumNameView;
    String entryId;

    public PlaylistViewHolder(View itemView, final PlaylistCallbacks listener) {
        super(itemView);
        songNameView = (TextView) itemView.findViewById(R.id.songName);
        albumNameView = (TextView) itemView.findViewById(R.id.albumName);
        itemView.setOnClickListener(new PlayItemClickListener(this, listener));
        itemView.findViewById(R.id.deleteBtn).setOnClickListener(new DeleteItemClickListener(this, listener));
    }

    public void setSongName(String name) {
        songNameView.setText(name);
    }

    public void setAlbumName(String name) {
        albumNameView.setText(name);
    }

    public void setHighlighted(boolean highlighted) {
        int background;
        if (highlighted) {
            background = R.color.colorPrimaryDark;
        } else {
            background = R.color.colorPrimary;
        }
        itemView.setBackgroundResource(background);
    }

    public void setEntryId(String entryId) {
        // This is reset on every bind because holders are reused for different rows.
        this.entryId = entryId;
    }
}
