package com.jaldaria.songbook.songbookservice.music.wire;

import java.util.List;

public final class CategoryList$Builder extends com.squareup.wire.Message.Builder {
    public List categories;

    public CategoryList$Builder() {
        this.categories = com.squareup.wire.internal.Internal.newMutableList();
    }

    /**
     * No required fields, so build always succeeds, even with no categories.
     */
    public CategoryList build() {
        return new CategoryList(this.categories, this.buildUnknownFields());
    }
}
