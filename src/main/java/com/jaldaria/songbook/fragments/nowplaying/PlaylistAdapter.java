/*
 * Holds the queue entries for the RecyclerView, binds each to a PlaylistViewHolder and highlights
 * the entry whose id matches the current song. It also serves as the callbacks for its own rows: a
 * removal updates the local list first, then is forwarded, while a play request is forwarded
 * unchanged.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.model.QueueEntry;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter implements PlaylistCallbacks {
    private final PlaylistCallbacks listener;
    /**
     * Starts empty so the count is zero until setItems supplies the loaded queue.
     */
    private List items = new ArrayList(0);
    private String currentEntryId;

    public PlaylistAdapter(PlaylistCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlaylistViewHolder) holder, position);
    }

    public void bindItem(PlaylistViewHolder holder, int position) {
        QueueEntry item = (QueueEntry) items.get(position);
        holder.setSongName(item.getSong().getName());
        holder.setAlbumName(item.getAlbum().getName());
        String entryId = item.getId();
        holder.setEntryId(entryId);
        // A null current id highlights no row; rebinding clears the highlight on reused holders.
        holder.setHighlighted(currentEntryId != null && currentEntryId.equals(entryId));
    }

    public void setCurrentSong(String entryId) {
        this.currentEntryId = entryId;
        // A full refresh is used because both the old and the new highlighted rows must be
        // redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(String id, int position) {
        // The row leaves the list and animates out before the owner deletes it from storage;
        // position must be a valid index.
        items.remove(position);
        notifyItemRemoved(position);
        listener.onItemRemoved(id, position);
    }

    public void setItems(List items) {
        // The list is kept by reference, so the removals above edit the list passed in.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onItemPlayed(String id, int position) {
        listener.onItemPlayed(id, position);
    }

    public PlaylistViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_playlist, parent, false), this);
    }
}
