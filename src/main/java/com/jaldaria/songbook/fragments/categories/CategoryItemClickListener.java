/*
 * Click handler for a category cell. It reads the name text shown in the holder's view at click
 * time and passes it to the CategoryClickListener, so the reported name is whatever the last bind
 * wrote.
 */
package com.jaldaria.songbook.fragments.categories;

import android.view.View;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryViewHolder holder;
    final CategoryClickListener listener;
    final CategoryAdapter adapter;

    CategoryItemClickListener(CategoryViewHolder categoryViewHolder, CategoryAdapter categoryAdapter, CategoryClickListener categoryClickListener) {
        this.holder = categoryViewHolder;
        this.adapter = categoryAdapter;
        this.listener = categoryClickListener;
    }

    @Override
    public void onClick(View view) {
        String categoryName = holder.nameView.getText().toString();
        listener.onCategoryClicked(categoryName);
    }
}
