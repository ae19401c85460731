/*
 * Holds the views of one album row and fills them from values the AlbumAdapter reads. Its
 * constructor attaches an AlbumItemClickListener to the whole row, so a click anywhere reports the
 * id stored by setKey.
 */
package com.jaldaria.songbook.fragments.albums;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaldaria.songbook.R;

public class AlbumViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final AlbumAdapter adapter;
    private final TextView yearView;
    private final ImageView artView;
    private final View newBadge;

    public AlbumViewHolder(AlbumAdapter adapter, View itemView, AlbumClickListener albumClickListener) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.albumName);
        yearView = (TextView) itemView.findViewById(R.id.albumYear);
        artView = (ImageView) itemView.findViewById(R.id.albumArt);
        newBadge = itemView.findViewById(R.id.newImg);
        itemView.setOnClickListener(new AlbumItemClickListener(this, adapter, albumClickListener));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void loadArt(String artUrl) {
        // Picasso loads the image from artUrl off the main thread and shows the placeholder
        // drawable until it arrives.
        Picasso.with(artView.getContext()).load(artUrl)
                .placeholder(R.drawable.album_art_placeholder)
                .into(artView);
    }

    public void setNewVisible(boolean newVisible) {
        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not the
        // badge shows.
        newBadge.setVisibility(newVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setYear(int year) {
        // A year of 0 reads as unknown: 0 gives Year: Unknown, and any other value is printed as
        // is.
        String yearStr = "Year: " + ((year == 0) ? "Unknown" : String.valueOf(year));
        yearView.setText(yearStr);
    }

    // The album id is kept as the title's tag and handed to the click listener
    public void setKey(String key) {
        titleView.setTag(key);
    }


}
