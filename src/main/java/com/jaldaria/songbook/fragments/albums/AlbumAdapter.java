/*
 * Feeds album rows from a database cursor into a RecyclerView. Each bind moves the cursor to the
 * row's position, reads the name, year, album_art and _id columns, and pushes those values into an
 * AlbumViewHolder. The cursor starts as whatever the constructor receives, where null gives an
 * empty list, and is replaced through swapCursor, which closes the old one.
 */
package com.jaldaria.songbook.fragments.albums;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;

public class AlbumAdapter extends RecyclerView.Adapter {
    private final AlbumClickListener clickListener;
    private final int currentYear;
    private Cursor cursor;

    public AlbumAdapter(AlbumClickListener clickListener, Cursor cursor, int currentYear) {
        this.clickListener = clickListener;
        this.cursor = cursor;
        this.currentYear = currentYear;
    }

    @Override
    public int getItemCount() {
        // A null cursor counts as zero rows, so the list can be attached before any data arrives.
        return (cursor == null) ? 0 : cursor.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    /**
     * Closes the previous cursor before storing the new one, so nothing may read the old cursor
     * afterwards; passing null empties the list.
     */
    public void swapCursor(Cursor cursor) {
        if (this.cursor != null) {
            this.cursor.close();
        }
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbum((AlbumViewHolder) holder, position);
    }

    public void bindAlbum(AlbumViewHolder holder, int i) {
        // Needs a non-null cursor; a null cursor reports zero items, so RecyclerView has no row to
        // bind in that case.
        cursor.moveToPosition(i);
        String title = cursor.getString(cursor.getColumnIndex("name"));
        int year = cursor.getInt(cursor.getColumnIndex("year"));
        String artUrl = cursor.getString(cursor.getColumnIndex("album_art"));
        String key = cursor.getString(cursor.getColumnIndex("_id"));


        holder.setTitle(title);
        holder.setYear(year);
        holder.loadArt(artUrl);
        holder.setKey(key);
        // Albums from the current year are marked as new
        holder.setNewVisible((year == currentYear));
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_album, parent, false);
        return new AlbumViewHolder(this, view, clickListener);
    }
}
