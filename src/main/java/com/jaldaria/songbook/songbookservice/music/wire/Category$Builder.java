package com.jaldaria.songbook.songbookservice.music.wire;

public final class Category$Builder extends com.squareup.wire.Message.Builder {
    public String name;
    public Integer albumCount;

    public Category$Builder setAlbumCount(Integer albumCount) {
        this.albumCount = albumCount;
        return this;
    }

    public Category$Builder setName(String name) {
        this.name = name;
        return this;
    }

    public Category build() {
        // Both fields are required and none is optional. A decoded Category missing either tag
        // fails here.
        if(this.name != null && this.albumCount != null) {
            return new Category(this.name, this.albumCount, this.buildUnknownFields());
        } else {
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{this.name, "name", this.albumCount, "albumCount"});
        }
    }
}
