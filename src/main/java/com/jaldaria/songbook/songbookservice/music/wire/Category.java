/*
 * Pairs a category name with an album count in an immutable Wire protobuf message. CategoryAdapter
 * encodes and decodes it, and CategoryList holds a list of these. Both fields are required by
 * build(), and unknown fields are kept through newBuilder, equals and hashCode.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class Category extends Message {
    public static final ProtoAdapter ADAPTER = new CategoryAdapter();
    public static final Integer DEFAULT_ALBUM_COUNT = 0;
    public final String name;
    /**
     * Written as int32 at tag 2 by CategoryAdapter. name uses tag 1.
     */
    public final Integer albumCount;

    /**
     * Stored as given. Only Builder.build() requires name and albumCount.
     */
    public Category(String name, Integer albumCount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.albumCount = albumCount;
    }

    /**
     * Copies both fields and the unknown bytes, so rebuilding without changes gives an equal
     * Category.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = this.name;
        builder.albumCount = this.albumCount;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Category)) {
            return false;
        } else {
            Category category = (Category)other;
            // Equal only when unknownFields(), name and albumCount all match. Keep this in step with hashCode.
            return Internal.equals(this.unknownFields(), category.unknownFields())
                    && Internal.equals(this.name, category.name)
                    && Internal.equals(this.albumCount, category.albumCount);
        }
    }

    public int hashCode() {
        // Hash cached in the hashCode field after the first call. A hash of exactly 0 is recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Computed as (h*37 + name hash)*37 + albumCount hash. A null name adds 0, the same as
            // the empty string, whose String hashCode is 0.
            result = (result * 37 + (this.name != null?this.name.hashCode():0)) * 37 + (this.albumCount != null?this.albumCount.hashCode():0);
            this.hashCode = result;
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

        // For example, name "Rock" and albumCount 4 give "Category{name=Rock, albumCount=4}". With
        // neither field set the result is "Category{}".
        return builder.replace(0, 2, "Category{").append('}').toString();
    }

    /**
     * There is no constructor, so both fields start null. The setters return this for chaining.
     */
    public static final class Builder extends Message.Builder {
        public String name;
        public Integer albumCount;

        public Builder setAlbumCount(Integer albumCount) {
            this.albumCount = albumCount;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Category build() {
            if(this.name != null && this.albumCount != null) {
                return new Category(this.name, this.albumCount, this.buildUnknownFields());
            } else {
                // The exception names whichever of name and albumCount is null.
                throw Internal.missingRequiredFields(new Object[]{this.name, "name", this.albumCount, "albumCount"});
            }
        }
    }
}
