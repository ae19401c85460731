/*
 * Defines the wire form of AlbumList: three int32 counters at tags 1 to 3, then each album as a
 * separate length-delimited tag-4 entry through Album.ADAPTER.asRepeated(), then the unknown
 * bytes. decode appends the albums in the order they arrive, and build() then checks the counters.
 * encodedSize must count exactly what encode writes.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class AlbumListAdapter extends ProtoAdapter {
    AlbumListAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, AlbumList.class);
    }

    public int encodedSize(AlbumList albumList) {
        // The repeated size sums each album's tag, length prefix and body, and an empty list adds
        // 0. All three counters are always counted, just as encode always writes them.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, albumList.page) + ProtoAdapter.INT32.encodedSizeWithTag(2, albumList.totalPages) + ProtoAdapter.INT32.encodedSizeWithTag(3, albumList.count)
                + Album.ADAPTER.asRepeated().encodedSizeWithTag(4, albumList.albums) + albumList.unknownFields().size();
    }

    public AlbumList decode(ProtoReader reader) throws IOException {
        AlbumList.Builder builder = new AlbumList.Builder();
        // Handed back to reader.endMessage when tag -1 ends the message, before build.
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            switch(tag) {
                case 1:
                    builder.setPage(ProtoAdapter.INT32.decode(reader));
                    break;
                case 2:
                    builder.setTotalPages(ProtoAdapter.INT32.decode(reader));
                    break;
                case 3:
                    builder.setCount(ProtoAdapter.INT32.decode(reader));
                    break;
                case 4:
                    // Each tag-4 record adds one album, so wire order is kept. The nested decode
                    // runs Album's required-field check, so one album without, say, url makes the
                    // whole list fail.
                    builder.albums.add(Album.ADAPTER.decode(reader));
                    break;
                default:
                    // Keep fields this message version doesn't know about.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }

    public void encode(ProtoWriter writer, AlbumList albumList) throws IOException {
        // The three scalar tags are written unconditionally, before the albums and before unknownFields().
        ProtoAdapter.INT32.encodeWithTag(writer, 1, albumList.page);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, albumList.totalPages);
        ProtoAdapter.INT32.encodeWithTag(writer, 3, albumList.count);
        if(albumList.albums != null) {
            // Writes each album as its own tag-4 entry, not as one packed block.
            Album.ADAPTER.asRepeated().encodeWithTag(writer, 4, albumList.albums);
        }

        writer.writeBytes(albumList.unknownFields());
    }

    /**
     * Casts without checking; a value of any other type throws ClassCastException.
     */
    @Override
    public int encodedSize(Object value) {
        return this.encodedSize((AlbumList)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.encode(writer, (AlbumList)value);
    }
}
