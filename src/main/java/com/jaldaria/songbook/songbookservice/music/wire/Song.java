/*
 * Holds one song record as an immutable Wire protobuf message with six fields, all of them
 * required by Builder.build(), plus any unknown fields. album is a plain Integer, not a nested
 * Album. Serialization goes through the shared ADAPTER passed to the Message superclass.
 * newBuilder copies everything back into a Builder, so changed copies can be built from an
 * existing song. equals and hashCode both cover the same six fields plus unknownFields().
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class Song extends Message {
    /**
     * One adapter instance, shared by every Song and handed to the superclass constructor.
     */
    public static final ProtoAdapter ADAPTER = new SongCodec();
    public static final Integer DEFAULT_ID = 0;
    public static final Integer DEFAULT_ALBUM = 0;
    /**
     * build() requires all six fields, unlike Album, where year and albumArt may be null.
     */
    public final Integer id;
    public final String name;
    public final String url;
    public final Integer album;
    public final String updated;
    public final String added;

    /**
     * Stored as given. Only Builder.build() rejects nulls, so directly constructed songs may
     * lack required fields.
     */
    public Song(Integer id, String name, String url, Integer album, String updated, String added, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.url = url;
        this.album = album;
        this.updated = updated;
        this.added = added;
    }

    /**
     * Copies every field and the unknown bytes, so song.newBuilder().setUrl("u").build() differs
     * from the original only in url.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.name = this.name;
        builder.url = this.url;
        builder.album = this.album;
        builder.updated = this.updated;
        builder.added = this.added;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Song)) {
            return false;
        } else {
            Song song = (Song)other;
            // Equal only when unknownFields() and all six fields match. album compares as an Integer, not as
            // an Album.
            return Internal.equals(this.unknownFields(), song.unknownFields())
                    && Internal.equals(this.id, song.id)
                    && Internal.equals(this.name, song.name)
                    && Internal.equals(this.url, song.url)
                    && Internal.equals(this.album, song.album)
                    && Internal.equals(this.updated, song.updated)
                    && Internal.equals(this.added, song.added);
        }
    }

    public int hashCode() {
        // Hash cached in the hashCode field after the first call. A hash that works out to 0 is recomputed each
        // time. Keep its field set matching equals.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Folds id and then name, each after multiplying by 37. With unknown-field hash h, id
            // 3 and name null this gives (h*37+3)*37+0. The remaining four fields are folded the
            // same way.
            result = (result * 37 + (this.id != null?this.id.hashCode():0)) * 37 + (this.name != null?this.name.hashCode():0);
            result = result * 37 + (this.url != null?this.url.hashCode():0);
            result = result * 37 + (this.album != null?this.album.hashCode():0);
            result = result * 37 + (this.updated != null?this.updated.hashCode():0);
            result = result * 37 + (this.added != null?this.added.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Each non-null field appends ", key=value". Null fields are left out.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.id != null) {
            builder.append(", id=").append(this.id);
        }

        if(this.name != null) {
            builder.append(", name=").append(this.name);
        }

        if(this.url != null) {
            builder.append(", url=").append(this.url);
        }

        if(this.album != null) {
            builder.append(", album=").append(this.album);
        }

        if(this.updated != null) {
            builder.append(", updated=").append(this.updated);
        }

        if(this.added != null) {
            builder.append(", added=").append(this.added);
        }

        // For example, id 3 and name "A" give "Song{id=3, name=A}". With no fields set, replace
        // inserts into an empty builder and gives "Song{}".
        return builder.replace(0, 2, "Song{").append('}').toString();
    }

    /**
     * There is no constructor, so all six fields start null. The setters return this for chaining.
     */
    public static final class Builder extends Message.Builder {
        public Integer id;
        public String name;
        public String url;
        public Integer album;
        public String updated;
        public String added;

        public Builder setId(Integer id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Song build() {
            // Any one null field among the six makes build throw instead of returning a Song.
            if(this.id != null && this.name != null && this.url != null && this.album != null && this.updated != null && this.added != null) {
                return new Song(this.id, this.name, this.url, this.album, this.updated, this.added, this.buildUnknownFields());
            } else {
                // The array alternates each value with its name, so the exception lists exactly
                // the fields that are null.
                throw Internal.missingRequiredFields(new Object[]{this.id, "id", this.name, "name", this.url, "url", this.album, "album", this.updated, "updated", this.added, "added"});
            }
        }

        public Builder setAlbum(Integer album) {
            this.album = album;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setUpdated(String updated) {
            this.updated = updated;
            return this;
        }

        public Builder setAdded(String added) {
            this.added = added;
            return this;
        }
    }
}
