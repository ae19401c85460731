package com.jaldaria.songbook.fragments.categories;

/**
 * Callback on the host, invoked with the name of the selected category.
 */
public interface CategoryNavigationCallback {
    /**
     * CategoryListFragment casts its host to this type on every category click.
     */
    void openCategory(String categoryName);
}
