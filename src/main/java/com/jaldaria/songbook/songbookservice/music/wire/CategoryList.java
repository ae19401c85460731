package com.jaldaria.songbook.songbookservice.music.wire;

import com.b.b.g;

import java.util.List;

public final class CategoryList extends com.b.b.c {
    public static final g ADAPTER = new CategoryListAdapter();
    public final List categories;

    public CategoryList(List categories, a.d unknownFields) {
        super(ADAPTER, unknownFields);
        // categories is passed through com.b.b.a.b.a together with its field name before being
        // stored.
        this.categories = com.b.b.a.b.a("categories", categories);
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof CategoryList)) {
            return false;
    } else {
            CategoryList categoryList = (CategoryList)other;
            // Equal when a() and categories match. List equality compares elements in order.
            return !com.b.b.a.b.a(this.a(), categoryList.a())?false:com.b.b.a.b.a(this.categories, categoryList.categories);
    }
    }

    public int hashCode() {
        int result = this.m;
        if(result == 0) {
            result = this.a().hashCode();
            // A null list adds 1, not 0. The result is cached in m, and a hash of 0 is recomputed.
            result = result * 37 + (this.categories != null?this.categories.hashCode():1);
            this.m = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.categories != null) {
            builder.append(", categories=").append(this.categories);
        }

        // Example: two categories give "CategoryList{categories=[..., ...]}".
        return builder.replace(0, 2, "CategoryList{").append('}').toString();
    }
}
