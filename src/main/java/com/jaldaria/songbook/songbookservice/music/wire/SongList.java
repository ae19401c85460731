/*
 * Wraps an ordered list of Song messages together with any unknown fields. It has no required
 * fields, so build() never rejects missing values. The constructor freezes the list, and
 * newBuilder hands back a mutable copy, so a built SongList stays unchanged while a new one is
 * assembled.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

import java.util.List;

public final class SongList extends Message {
    /**
     * One adapter shared by every SongList and passed to the superclass.
     */
    public static final ProtoAdapter ADAPTER = new SongListCodec();
    public final List songs;

    public SongList(List songs, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // songs is passed through Internal.immutableCopyOf together with its field name before being stored.
        this.songs = Internal.immutableCopyOf("songs", songs);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy, so additions made through the builder don't reach this instance.
        builder.songs = Internal.copyOf("songs", this.songs);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof SongList)) {
            return false;
        } else {
            SongList songList = (SongList)other;
            // Equal when unknownFields() and songs match. List equality is order-sensitive.
            return Internal.equals(this.unknownFields(), songList.unknownFields())
                    && Internal.equals(this.songs, songList.songs);
        }
    }

    /**
     * An empty songs list hashes to 1, the same as a null one.
     */
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // A null songs list adds 1, not 0. Cached in the hashCode field, and 0 is recomputed.
            result = result * 37 + (this.songs != null?this.songs.hashCode():1);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.songs != null) {
            builder.append(", songs=").append(this.songs);
        }

        // For example, an empty list gives "SongList{songs=[]}".
        return builder.replace(0, 2, "SongList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder {
        public List songs;

        public Builder() {
            // Starts as an empty mutable list, so callers can add songs without creating one
            // first.
            this.songs = Internal.newMutableList();
        }

        public SongList build() {
            // There is no required-field check, so an empty list is accepted.
            return new SongList(this.songs, this.buildUnknownFields());
        }
    }
}
