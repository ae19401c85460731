package com.jaldaria.songbook.songbookservice.music.wire;

import java.util.List;

public final class AlbumList$Builder extends com.squareup.wire.Message.Builder {
    public Integer page;
    public Integer totalPages;
    public Integer count;
    public List albums;

    /**
     * albums starts non-null so that decoding can append each tag-4 album directly with
     * builder.albums.add.
     */
    public AlbumList$Builder() {
        this.albums = com.squareup.wire.internal.Internal.newMutableList();
    }

    public AlbumList$Builder setPage(Integer page) {
        this.page = page;
        return this;
    }

    public AlbumList build() {
        // page, totalPages and count are required. albums is never checked, so an AlbumList with
        // no albums builds fine.
        if(this.page != null && this.totalPages != null && this.count != null) {
            return new AlbumList(this.page, this.totalPages, this.count, this.albums, this.buildUnknownFields());
        } else {
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{this.page, "page", this.totalPages, "totalPages", this.count, "count"});
        }
    }

    public AlbumList$Builder setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
        return this;
    }

    public AlbumList$Builder setCount(Integer count) {
        this.count = count;
        return this;
    }
}
