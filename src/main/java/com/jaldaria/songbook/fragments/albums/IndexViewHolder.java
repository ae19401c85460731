/*
 * Holds the label of one index row and attaches an IndexItemClickListener to the whole row, which
 * reads letterView to report the selection.
 */
package com.jaldaria.songbook.fragments.albums;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldaria.songbook.R;

public class IndexViewHolder extends RecyclerView.ViewHolder {
    final IndexAdapter adapter;
    final TextView letterView;

    public IndexViewHolder(IndexAdapter adapter, View itemView, IndexSelectionListener listener) {
        super(itemView);
        this.adapter = adapter;
        letterView = (TextView) itemView.findViewById(R.id.indexLabel);
        itemView.setOnClickListener(new IndexItemClickListener(this, adapter, listener));
    }

    /**
     * The text set here is also what a click on this row sends.
     */
    public void setLetter(String letter) {
        letterView.setText(letter);
    }
}
