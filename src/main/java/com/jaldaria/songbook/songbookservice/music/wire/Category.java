package com.jaldaria.songbook.songbookservice.music.wire;

import com.b.b.g;

public final class Category extends com.b.b.c {
    public static final g ADAPTER = new CategoryAdapter();
    public static final Integer DEFAULT_ALBUM_COUNT = 0;
    public final String name;
    public final Integer albumCount;

    /**
     * Stored as given. Only Category$Builder.build() requires name and albumCount.
     */
    public Category(String name, Integer albumCount, a.d unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.albumCount = albumCount;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Category)) {
            return false;
    } else {
            Category category = (Category)other;
            // Equal only when a(), name and albumCount all match. Keep this in step with hashCode.
            return !com.b.b.a.b.a(this.a(), category.a())?false:(!com.b.b.a.b.a(this.name, category.name)?false:com.b.b.a.b.a(this.albumCount, category.albumCount));
        }
    }

    public int hashCode() {
        // Hash cached in m after the first call. A hash of exactly 0 is recomputed on every call.
        int result = this.m;
        if(result == 0) {
            result = this.a().hashCode();
            result = (result * 37 + (this.name != null?this.name.hashCode():0)) * 37 + (this.albumCount != null?this.albumCount.hashCode():0);
            this.m = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.name != null) {
            builder.append(", name=").append(this.name);
        }

        if(this.albumCount != null) {
            builder.append(", albumCount=").append(this.albumCount);
        }

        // Example: name Rock and albumCount 4 give "Category{name=Rock, albumCount=4}".
        return builder.replace(0, 2, "Category{").append('}').toString();
    }
}
