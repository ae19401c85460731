/*
 * Holds one album record as an immutable Wire protobuf message with eight known fields, plus any
 * unrecognized fields kept as raw bytes. Instances normally come from Builder.build(), which is
 * called either directly or from AlbumAdapter.decode. Serialization goes through the shared
 * ADAPTER that each instance hands to the Message superclass. newBuilder copies every field back
 * into a fresh Builder, so a changed copy can be built while the original stays untouched. equals
 * and hashCode both cover the same eight fields plus unknownFields().
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Immutable message: every field is final and set once in the constructor. year and albumArt are
 * the only fields Builder lets stay null.
 */
public final class Album extends Message {
    /**
     * One AlbumAdapter shared by every Album. AlbumListAdapter also uses it to encode and decode
     * each nested album.
     */
    public static final ProtoAdapter ADAPTER = new AlbumAdapter();
    public static final Integer DEFAULT_ID = 0;
    public static final Integer DEFAULT_YEAR = 0;
    /**
     * Field order here follows the tags AlbumAdapter uses: id 1, name 2, year 3, albumArt 4,
     * category 5, updated 6, url 7, added 8.
     */
    public final Integer id;
    public final String name;
    public final Integer year;
    public final String albumArt;
    public final String category;
    public final String updated;
    public final String url;
    public final String added;

    /**
     * Values are stored as given, with no null checks. Only Builder.build() rejects missing
     * required fields, so an Album constructed here directly can hold nulls in them.
     */
    public Album(Integer id, String name, Integer year, String albumArt, String category, String updated, String url, String added, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.year = year;
        this.albumArt = albumArt;
        this.category = category;
        this.updated = updated;
        this.url = url;
        this.added = added;
    }

    /**
     * Copies field references and re-adds the unknown bytes, so
     * album.newBuilder().setName("B").build() gives an album equal to the original in everything
     * except name, unknown fields included.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.name = this.name;
        builder.year = this.year;
        builder.albumArt = this.albumArt;
        builder.category = this.category;
        builder.updated = this.updated;
        builder.url = this.url;
        builder.added = this.added;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Album)) {
            return false;
        } else {
            Album album = (Album)other;
            // Albums are equal only when unknownFields() and all eight fields match, checked in declaration
            // order. Keep this field set identical to the one in hashCode so equal albums hash
            // alike.
            return Internal.equals(this.unknownFields(), album.unknownFields())
                    && Internal.equals(this.id, album.id)
                    && Internal.equals(this.name, album.name)
                    && Internal.equals(this.year, album.year)
                    && Internal.equals(this.albumArt, album.albumArt)
                    && Internal.equals(this.category, album.category)
                    && Internal.equals(this.updated, album.updated)
                    && Internal.equals(this.url, album.url)
                    && Internal.equals(this.added, album.added);
        }
    }

    public int hashCode() {
        // The hash is cached in the hashCode field after the first call. A hash that works out to exactly 0 looks
        // uncomputed, so it is recomputed every time.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Folds id and then name into the running hash, multiplying by 37 before each step.
            // With unknown-field hash h, id 5 and a null name, the result is (h*37+5)*37+0. A null
            // field adds 0, the same as Integer 0 or an empty string, so such albums can hash
            // alike while equals still tells them apart.
            result = (result * 37 + (this.id != null?this.id.hashCode():0)) * 37 + (this.name != null?this.name.hashCode():0);
            result = result * 37 + (this.year != null?this.year.hashCode():0);
            result = result * 37 + (this.albumArt != null?this.albumArt.hashCode():0);
            result = result * 37 + (this.category != null?this.category.hashCode():0);
            result = result * 37 + (this.updated != null?this.updated.hashCode():0);
            result = result * 37 + (this.url != null?this.url.hashCode():0);
            result = result * 37 + (this.added != null?this.added.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Every non-null field appends ", key=value". albumArt is labelled album_art, and null fields
     * are skipped rather than printed as null.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.id != null) {
            builder.append(", id=").append(this.id);
        }

        if(this.name != null) {
            builder.append(", name=").append(this.name);
        }

        if(this.year != null) {
            builder.append(", year=").append(this.year);
        }

        if(this.albumArt != null) {
            builder.append(", album_art=").append(this.albumArt);
        }

        if(this.category != null) {
            builder.append(", category=").append(this.category);
        }

        if(this.updated != null) {
            builder.append(", updated=").append(this.updated);
        }

        if(this.url != null) {
            builder.append(", url=").append(this.url);
        }

        if(this.added != null) {
            builder.append(", added=").append(this.added);
        }

        // Swaps the leading ", " for "Album{". For example ", id=7, name=X" becomes "Album{id=7,
        // name=X}". With no fields set the builder is empty, replace just inserts the prefix, and
        // the result is "Album{}".
        return builder.replace(0, 2, "Album{").append('}').toString();
    }

    /**
     * Has no constructor, so every field starts null. The fields are public and each setter
     * returns this, which lets calls be chained before build().
     */
    public static final class Builder extends Message.Builder {
        public Integer id;
        public String name;
        public Integer year;
        public String albumArt;
        public String category;
        public String updated;
        public String url;
        public String added;

        public Builder setId(Integer id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * The six listed fields must be non-null. year and albumArt may stay null.
         */
        public Album build() {
            if(this.id != null && this.name != null && this.category != null && this.updated != null && this.url != null && this.added != null) {
                return new Album(this.id, this.name, this.year, this.albumArt, this.category, this.updated, this.url, this.added, this.buildUnknownFields());
            } else {
                // The array alternates each value with its field name, so missingRequiredFields
                // can name the null ones in the exception that is thrown here.
                throw Internal.missingRequiredFields(new Object[]{this.id, "id", this.name, "name", this.category, "category", this.updated, "updated", this.url, "url", this.added, "added"});
            }
        }

        public Builder setYear(Integer year) {
            this.year = year;
            return this;
        }

        public Builder setAlbumArt(String albumArt) {
            this.albumArt = albumArt;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setUpdated(String updated) {
            this.updated = updated;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAdded(String added) {
            this.added = added;
            return this;
        }
    }
}
