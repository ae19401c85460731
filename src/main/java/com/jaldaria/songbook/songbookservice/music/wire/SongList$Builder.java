package com.jaldaria.songbook.songbookservice.music.wire;

import java.util.List;

public final class SongList$Builder extends com.b.b.d {
    public List songs;

    public SongList$Builder() {
        this.songs = com.b.b.a.b.a();
    }

    /**
     * No required fields, so build never fails its own checks.
     */
    public SongList build() {
        return new SongList(this.songs, this.b());
    }
}
