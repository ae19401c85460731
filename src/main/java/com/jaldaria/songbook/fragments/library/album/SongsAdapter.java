/*
 * Feeds song rows to a RecyclerView from a Cursor with name and _id columns. The adapter owns the
 * cursor it holds and closes it when a new one is swapped in.
 */
package com.jaldaria.songbook.fragments.library.album;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;

public class SongsAdapter extends RecyclerView.Adapter {
    private final SongActionListener listener;
    private Cursor cursor;

    public SongsAdapter(SongActionListener listener, Cursor cursor) {
        this.listener = listener;
        this.cursor = cursor;
    }

    @Override
    public int getItemCount() {
        // A null cursor counts as zero rows, which is the state before the first load and after a
        // reset.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    public void swapCursor(Cursor cursor) {
        // Closes the outgoing cursor, then redraws every row. Callers hand over ownership of the
        // new cursor.
        if (this.cursor != null)
            this.cursor.close();
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSongViewHolder((SongViewHolder) holder, position);
    }

    public void bindSongViewHolder(SongViewHolder holder, int position) {
        // Moves the shared cursor to the row, then reads name and _id by column name.
        cursor.moveToPosition(position);

        String songName = cursor.getString(cursor.getColumnIndex("name"));
        String songId = cursor.getString(cursor.getColumnIndex("_id"));

        holder.setSongName(songName);
        holder.setSongId(songId);
    }

    public SongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_song, parent, false);
        return new SongViewHolder(this, view, listener);
    }
}
