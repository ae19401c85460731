/*
 * Holds the name view of one category cell and attaches a CategoryItemClickListener to the whole
 * cell, so a click anywhere in it reports the name that setName last displayed.
 */
package com.jaldaria.songbook.fragments.categories;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldaria.songbook.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    final CategoryAdapter adapter;
    final TextView nameView;

    public CategoryViewHolder(CategoryAdapter categoryAdapter, View itemView, CategoryClickListener categoryClickListener) {
        super(itemView);
        this.adapter = categoryAdapter;
        nameView = (TextView) itemView.findViewById(R.id.categoryName);
        itemView.setOnClickListener(new CategoryItemClickListener(this, categoryAdapter, categoryClickListener));
    }

    public void setName(String name) {
        nameView.setText(name);
    }
}
