/*
 * Click handler for one index row. It sends the text currently shown in the holder's label, so the
 * selection is whatever bindLetter last wrote, such as '#' or 'Q'.
 */
package com.jaldaria.songbook.fragments.albums;

import android.view.View;

class IndexItemClickListener implements View.OnClickListener {
    final IndexAdapter adapter;
    final IndexViewHolder holder;
    final IndexSelectionListener listener;

    IndexItemClickListener(IndexViewHolder indexViewHolder, IndexAdapter adapter, IndexSelectionListener letterClickListener) {
        this.holder = indexViewHolder;
        this.adapter = adapter;
        this.listener = letterClickListener;
    }

    @Override
    public void onClick(View v) {
        String letter = holder.letterView.getText().toString();
        listener.onIndexSelected(letter);
    }
}
