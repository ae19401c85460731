package com.jaldaria.songbook.songbookservice.music.wire;

import java.util.List;

public final class SongList$Builder extends com.squareup.wire.Message.Builder {
    public List songs;

    public SongList$Builder() {
        this.songs = com.squareup.wire.internal.Internal.newMutableList();
    }

    /**
     * No required fields, so build never fails its own checks.
     */
    public SongList build() {
        return new SongList(this.songs, this.buildUnknownFields());
    }
}
