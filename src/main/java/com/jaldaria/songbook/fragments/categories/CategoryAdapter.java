/*
 * Feeds category names from a cursor into a RecyclerView, one CategoryViewHolder per row, each
 * wired to the CategoryClickListener. The cursor may be null until data arrives and is replaced
 * through swapCursor.
 */
package com.jaldaria.songbook.fragments.categories;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;

public class CategoryAdapter extends RecyclerView.Adapter {

    private final CategoryClickListener listener;
    private Cursor cursor;

    public CategoryAdapter(CategoryClickListener clickListener, Cursor cursor) {
        this.listener = clickListener;
        this.cursor = cursor;
    }

    @Override
    public int getItemCount() {
        // A null cursor shows as an empty grid.
        return (cursor == null) ? 0 : cursor.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    public void swapCursor(Cursor cursor) {
        // The previous cursor is closed before the new one is stored; passing null clears the
        // list.
        if (this.cursor != null) {
            this.cursor.close();
        }
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    public void bindCategory(CategoryViewHolder holder, int i) {
        // Only the name column is read, and clicks later report the text shown rather than a row
        // id.
        cursor.moveToPosition(i);
        String name = cursor.getString(cursor.getColumnIndex("name"));
        holder.setName(name);
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_category, parent, false);
        return new CategoryViewHolder(this, view, listener);
    }
}
