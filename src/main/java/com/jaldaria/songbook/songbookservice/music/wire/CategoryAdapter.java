/*
 * Defines the wire form of Category: name as a string at tag 1, albumCount as int32 at tag 2, then
 * the preserved unknown bytes. decode fills a Category.Builder, and build() then rejects a missing
 * field. CategoryListAdapter calls this adapter for each nested category.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CategoryAdapter extends ProtoAdapter {
    CategoryAdapter() {
        // Length-delimited so that a category can sit inside CategoryList as a length-prefixed
        // tag-1 entry.
        super(FieldEncoding.LENGTH_DELIMITED, Category.class);
    }

    public int encodedSize(Category category) {
        // Both fields are always counted, to match encode, which writes them without checks.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, category.name) + ProtoAdapter.INT32.encodedSizeWithTag(2, category.albumCount) + category.unknownFields().size();
    }

    public Category decode(ProtoReader reader) throws IOException {
        Category.Builder builder = new Category.Builder();
        // Handed back to reader.endMessage at tag -1, before build checks the required fields.
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            // A repeated tag replaces the earlier value.
            switch(tag) {
                case 1:
                    builder.setName(ProtoAdapter.STRING.decode(reader));
                    break;
                case 2:
                    builder.setAlbumCount(ProtoAdapter.INT32.decode(reader));
                    break;
                default:
                    // Keep fields this message version doesn't know about.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }

    /**
     * Both fields are written without null checks, in tag order, followed by unknownFields().
     */
    public void encode(ProtoWriter writer, Category category) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, category.name);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, category.albumCount);
        writer.writeBytes(category.unknownFields());
    }

    /**
     * Casts without checking; any non-Category value throws ClassCastException.
     */
    @Override
    public int encodedSize(Object value) {
        return this.encodedSize((Category)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.encode(writer, (Category)value);
    }
}
