package com.jaldaria.songbook.songbookservice.music.wire;

import java.util.List;

public final class CategoryList$Builder extends com.b.b.d {
    public List categories;

    public CategoryList$Builder() {
        this.categories = com.b.b.a.b.a();
    }

    /**
     * No required fields, so build always succeeds, even with no categories.
     */
    public CategoryList build() {
        return new CategoryList(this.categories, this.b());
    }
}
