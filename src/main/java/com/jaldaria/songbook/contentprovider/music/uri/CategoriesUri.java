/*
 * Returns the fixed content URI for the category listing that CategoriesQuery answers.
 */
package com.jaldaria.songbook.contentprovider.music.uri;

import android.net.Uri;

public class CategoriesUri {
    public static Uri categoriesUri() {
        return Uri.parse("content://com.jaldaria.contentprovider.MusicProvider/categories");
    }
}
