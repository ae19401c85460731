/*
 * Callback receiving the name of the category the user clicked.
 */
package com.jaldaria.songbook.fragments.categories;

public interface CategoryClickListener {
    void onCategoryClicked(String categoryName);
}
