package com.jaldaria.songbook.songbookservice.music.wire;

import com.b.b.g;

import java.util.List;

public final class SongList extends com.b.b.c {
    public static final g ADAPTER = new SongListCodec();
    public final List songs;

    public SongList(List songs, a.d unknownFields) {
        super(ADAPTER, unknownFields);
        // songs is passed through com.b.b.a.b.a together with its field name before being stored.
        this.songs = com.b.b.a.b.a("songs", songs);
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof SongList)) {
            return false;
    } else {
            SongList songList = (SongList)other;
            // Equal when a() and songs match. List equality is order-sensitive.
            return !com.b.b.a.b.a(this.a(), songList.a())?false:com.b.b.a.b.a(this.songs, songList.songs);
    }
    }

    public int hashCode() {
        int result = this.m;
        if(result == 0) {
            result = this.a().hashCode();
            // A null songs list adds 1, not 0. Cached in m, and 0 is recomputed.
            result = result * 37 + (this.songs != null?this.songs.hashCode():1);
            this.m = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.songs != null) {
            builder.append(", songs=").append(this.songs);
        }

        // Example: one song gives "SongList{songs=[Song{...}]}".
        return builder.replace(0, 2, "SongList{").append('}').toString();
    }
}
