/*
 * Converts Album to and from the protobuf wire format through Wire's ProtoReader and ProtoWriter.
 * decode collects tagged fields into an Album.Builder until the message ends, and build() then
 * enforces the required fields. encode writes tags 1 to 8 in order and appends the preserved
 * unknown bytes. encodedSize predicts the byte count that encode produces. The Object overloads
 * cast and delegate to the typed methods.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class AlbumAdapter extends ProtoAdapter {
    AlbumAdapter() {
        // LENGTH_DELIMITED because an album is written as a length-prefixed submessage when it is
        // nested, as in tag 4 of AlbumList.
        super(FieldEncoding.LENGTH_DELIMITED, Album.class);
    }

    /**
     * Must count exactly what encode writes: year (3) and albumArt (4) only when non-null, every
     * other field always, plus unknownFields().size(). A mismatch breaks the length written for nested albums.
     */
    public int encodedSize(Album album) {
        return ProtoAdapter.INT32.encodedSizeWithTag(1, album.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, album.name)
                + (album.year != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, album.year) : 0)
                + (album.albumArt != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, album.albumArt) : 0)
                + ProtoAdapter.STRING.encodedSizeWithTag(5, album.category) + ProtoAdapter.STRING.encodedSizeWithTag(6, album.updated) + ProtoAdapter.STRING.encodedSizeWithTag(7, album.url) + ProtoAdapter.STRING.encodedSizeWithTag(8, album.added)
                + album.unknownFields().size();
    }

    public Album decode(ProtoReader reader) throws IOException {
        Album.Builder builder = new Album.Builder();
        // Taken before any tag is read and handed back to reader.endMessage once tag -1 ends the message,
        // before build runs.
        long token = reader.beginMessage();

        while(true) {
            // nextTag returns -1 once the current message's bytes are used up.
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            // A tag that appears twice overwrites the earlier value, because each setter simply
            // replaces the field.
            switch(tag) {
                case 1:
                    builder.setId(ProtoAdapter.INT32.decode(reader));
                    break;
                case 2:
                    builder.setName(ProtoAdapter.STRING.decode(reader));
                    break;
                case 3:
                    builder.setYear(ProtoAdapter.INT32.decode(reader));
                    break;
                case 4:
                    builder.setAlbumArt(ProtoAdapter.STRING.decode(reader));
                    break;
                case 5:
                    builder.setCategory(ProtoAdapter.STRING.decode(reader));
                    break;
                case 6:
                    builder.setUpdated(ProtoAdapter.STRING.decode(reader));
                    break;
                case 7:
                    builder.setUrl(ProtoAdapter.STRING.decode(reader));
                    break;
                case 8:
                    builder.setAdded(ProtoAdapter.STRING.decode(reader));
                    break;
                default:
                    // Keep fields this message version doesn't know about.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // The raw adapter for the peeked encoding reads the value unchanged, and the
                    // builder stores it. encode later writes it back after all known fields, so
                    // the round trip keeps it, though it moves it to the end.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }

    /**
     * A required field that is null here, which can only happen for an Album constructed directly,
     * is passed to encodeWithTag as it is.
     */
    public void encode(ProtoWriter writer, Album album) throws IOException {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, album.id);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, album.name);
        if(album.year != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, album.year);
        }

        if(album.albumArt != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, album.albumArt);
        }

        ProtoAdapter.STRING.encodeWithTag(writer, 5, album.category);
        ProtoAdapter.STRING.encodeWithTag(writer, 6, album.updated);
        ProtoAdapter.STRING.encodeWithTag(writer, 7, album.url);
        ProtoAdapter.STRING.encodeWithTag(writer, 8, album.added);
        writer.writeBytes(album.unknownFields());
    }

    /**
     * Both overloads cast without checking the type, so passing anything other than an Album
     * throws ClassCastException.
     */
    @Override
    public int encodedSize(Object value) {
        return this.encodedSize((Album)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.encode(writer, (Album)value);
    }
}
