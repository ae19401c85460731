/*
 * Holds one page of albums together with three counters: page, totalPages and count. The
 * constructor freezes the albums list, and newBuilder hands back a mutable copy, so a built
 * AlbumList never changes. AlbumListAdapter fills Builder.albums with one Album for each tag-4
 * record it reads, and then build() checks the three counters. equals, hashCode and toString cover
 * the counters, the list and the unknown fields.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

import java.util.List;

public final class AlbumList extends Message {
    public static final ProtoAdapter ADAPTER = new AlbumListAdapter();
    public static final Integer DEFAULT_PAGE = 0;
    public static final Integer DEFAULT_TOTAL_PAGES = 0;
    public static final Integer DEFAULT_COUNT = 0;
    public final Integer page;
    public final Integer totalPages;
    public final Integer count;
    /**
     * A raw List whose elements are Album instances, as added by AlbumListAdapter.decode. It can't
     * be changed once the constructor has copied it.
     */
    public final List albums;

    /**
     * page, totalPages and count are stored unchecked. Only Builder.build() insists on
     * them.
     */
    public AlbumList(Integer page, Integer totalPages, Integer count, List albums, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.page = page;
        this.totalPages = totalPages;
        this.count = count;
        // Copying means that later additions to the builder's list do not show up in this
        // AlbumList.
        this.albums = Internal.immutableCopyOf("albums", albums);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.page = this.page;
        builder.totalPages = this.totalPages;
        builder.count = this.count;
        // Gives the builder its own mutable list, because the stored list is immutable and must
        // stay unchanged.
        builder.albums = Internal.copyOf("albums", this.albums);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof AlbumList)) {
            return false;
        } else {
            AlbumList albumList = (AlbumList)other;
            // Equal only when unknownFields(), page, totalPages, count and albums all match. Albums compare as
            // lists, so element order matters.
            return Internal.equals(this.unknownFields(), albumList.unknownFields())
                    && Internal.equals(this.page, albumList.page)
                    && Internal.equals(this.totalPages, albumList.totalPages)
                    && Internal.equals(this.count, albumList.count)
                    && Internal.equals(this.albums, albumList.albums);
        }
    }

    public int hashCode() {
        // Hash cached in the hashCode field after the first call. A result of exactly 0 is recomputed each time.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = (result * 37 + (this.page != null?this.page.hashCode():0)) * 37 + (this.totalPages != null?this.totalPages.hashCode():0);
            result = result * 37 + (this.count != null?this.count.hashCode():0);
            // A null list adds 1. An empty List also hashes to 1, so null and empty album lists
            // contribute the same value.
            result = result * 37 + (this.albums != null?this.albums.hashCode():1);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.page != null) {
            builder.append(", page=").append(this.page);
        }

        if(this.totalPages != null) {
            builder.append(", totalPages=").append(this.totalPages);
        }

        if(this.count != null) {
            builder.append(", count=").append(this.count);
        }

        if(this.albums != null) {
            builder.append(", albums=").append(this.albums);
        }

        // For example, page 1, totalPages 3, count 0 and no albums print as "AlbumList{page=1,
        // totalPages=3, count=0, albums=[]}".
        return builder.replace(0, 2, "AlbumList{").append('}').toString();
    }

    /**
     * There is no setter for albums. Callers and decode add directly to the public list field.
     */
    public static final class Builder extends Message.Builder {
        public Integer page;
        public Integer totalPages;
        public Integer count;
        public List albums;

        public Builder() {
            // Starts empty rather than null so that decode can call add straight away.
            this.albums = Internal.newMutableList();
        }

        public Builder setPage(Integer page) {
            this.page = page;
            return this;
        }

        /**
         * Only the three counters are required. An empty albums list builds without error.
         */
        public AlbumList build() {
            if(this.page != null && this.totalPages != null && this.count != null) {
                return new AlbumList(this.page, this.totalPages, this.count, this.albums, this.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{this.page, "page", this.totalPages, "totalPages", this.count, "count"});
            }
        }

        public Builder setTotalPages(Integer totalPages) {
            this.totalPages = totalPages;
            return this;
        }

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }
    }
}
