/*
 * Wraps an ordered list of Category messages together with any unknown fields. It has no required
 * fields, so build() has nothing to reject. The constructor freezes the list, and newBuilder
 * returns a mutable copy. CategoryListAdapter decodes by adding each category straight to
 * Builder.categories.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

import java.util.List;

public final class CategoryList extends Message {
    public static final ProtoAdapter ADAPTER = new CategoryListAdapter();
    /**
     * A raw List holding Category elements. It can't be changed after construction.
     */
    public final List categories;

    public CategoryList(List categories, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // categories is passed through Internal.immutableCopyOf together with its field name before being
        // stored.
        this.categories = Internal.immutableCopyOf("categories", categories);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy, so edits made through the builder leave this instance's frozen list
        // alone.
        builder.categories = Internal.copyOf("categories", this.categories);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof CategoryList)) {
            return false;
        } else {
            CategoryList categoryList = (CategoryList)other;
            // Equal when unknownFields() and categories match. List equality compares elements in order.
            return Internal.equals(this.unknownFields(), categoryList.unknownFields())
                    && Internal.equals(this.categories, categoryList.categories);
        }
    }

    /**
     * An empty categories list hashes to 1, the same as a null one, so the two contribute the same
     * value.
     */
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // A null list adds 1, not 0. The result is cached in the hashCode field, and a hash of 0 is recomputed.
            result = result * 37 + (this.categories != null?this.categories.hashCode():1);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.categories != null) {
            builder.append(", categories=").append(this.categories);
        }

        // For example, an empty list gives "CategoryList{categories=[]}".
        return builder.replace(0, 2, "CategoryList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder {
        public List categories;

        public Builder() {
            // Starts as an empty mutable list so that decode can add to it directly.
            this.categories = Internal.newMutableList();
        }

        public CategoryList build() {
            // There is no required-field check, so an empty list builds fine.
            return new CategoryList(this.categories, this.buildUnknownFields());
        }
    }
}
