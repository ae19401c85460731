package com.jaldaria.songbook.songbookservice.music.wire;

public final class Song$Builder extends com.squareup.wire.Message.Builder {
    public Integer id;
    public String name;
    public String url;
    public Integer album;
    public String updated;
    public String added;

    public Song$Builder setId(Integer id) {
        this.id = id;
        return this;
    }

    public Song$Builder setName(String name) {
        this.name = name;
        return this;
    }

    public Song build() {
        // Unlike Album, every Song field is required, including album. Any one left null makes
        // build throw.
        if(this.id != null && this.name != null && this.url != null && this.album != null && this.updated != null && this.added != null) {
            return new Song(this.id, this.name, this.url, this.album, this.updated, this.added, this.buildUnknownFields());
        } else {
            // Value/name pairs follow the order of the check above. The call's result is the
            // thrown exception.
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{this.id, "id", this.name, "name", this.url, "url", this.album, "album", this.updated, "updated", this.added, "added"});
        }
    }

    public Song$Builder setAlbum(Integer album) {
        this.album = album;
        return this;
    }

    public Song$Builder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Song$Builder setUpdated(String updated) {
        this.updated = updated;
        return this;
    }

    public Song$Builder setAdded(String added) {
        this.added = added;
        return this;
    }
}
