/*
 * Supplies a fixed index of 27 letter rows, '#' followed by A to Z, with no backing data. Each
 * row's holder reports its letter to the IndexSelectionListener when clicked.
 */
package com.jaldaria.songbook.fragments.albums;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;

public class IndexAdapter extends RecyclerView.Adapter {
    private final IndexSelectionListener listener;

    public IndexAdapter(IndexSelectionListener indexSelectionListener) {
        this.listener = indexSelectionListener;
    }

    @Override
    public int getItemCount() {
        // One '#' entry plus 26 letters; this count must match the mapping in bindLetter.
        return 27;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLetterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLetter((IndexViewHolder) holder, position);
    }

    // Position 0 is '#', positions 1 to 26 are 'A' to 'Z'
    public void bindLetter(IndexViewHolder holder, int i) {
        // Position i maps to 'A' + (i - 1), so position 1 gives 'A' and 26 gives 'Z'. The cast to
        // char is needed because the conditional's result is an int.
        String letter = String.valueOf((char) ((i == 0) ? '#' : 'A' + (i - 1)));
        holder.setLetter(letter);
    }

    public IndexViewHolder createLetterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_index, parent, false);
        return new IndexViewHolder(this, view, listener);
    }
}
