package com.jaldaria.songbook.songbookservice.music.wire;

public final class Album$Builder extends com.squareup.wire.Message.Builder {
    public Integer id;
    public String name;
    public Integer year;
    public String albumArt;
    public String category;
    public String updated;
    public String url;
    public String added;

    public Album$Builder setId(Integer id) {
        this.id = id;
        return this;
    }

    public Album$Builder setName(String name) {
        this.name = name;
        return this;
    }

    public Album build() {
        // id, name, category, updated, url and added must all be set. year and albumArt may stay
        // null.
        if(this.id != null && this.name != null && this.category != null && this.updated != null && this.url != null && this.added != null) {
            return new Album(this.id, this.name, this.year, this.albumArt, this.category, this.updated, this.url, this.added, this.buildUnknownFields());
        } else {
            // Value/name pairs follow the order of the check above. The returned exception is
            // thrown, so a decode that lacks any required tag fails here.
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{this.id, "id", this.name, "name", this.category, "category", this.updated, "updated", this.url, "url", this.added, "added"});
        }
    }

    public Album$Builder setYear(Integer year) {
        this.year = year;
        return this;
    }

    public Album$Builder setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
        return this;
    }

    public Album$Builder setCategory(String category) {
        this.category = category;
        return this;
    }

    public Album$Builder setUpdated(String updated) {
        this.updated = updated;
        return this;
    }

    public Album$Builder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Album$Builder setAdded(String added) {
        this.added = added;
        return this;
    }
}
