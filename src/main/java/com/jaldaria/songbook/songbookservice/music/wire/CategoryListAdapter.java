/*
 * Defines the wire form of CategoryList: each category as its own length-delimited tag-1 entry,
 * encoded through Category.ADAPTER, followed by the unknown bytes. decode appends the categories
 * in arrival order and then builds. encodedSize and encode must agree byte for byte.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CategoryListAdapter extends ProtoAdapter {
    CategoryListAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CategoryList.class);
    }

    public int encodedSize(CategoryList categoryList) {
        // Counts categories as repeated tag 1 plus unknownFields().size(). Keep this matched to encode.
        return Category.ADAPTER.asRepeated().encodedSizeWithTag(1, categoryList.categories) + categoryList.unknownFields().size();
    }

    public CategoryList decode(ProtoReader reader) throws IOException {
        CategoryList.Builder builder = new CategoryList.Builder();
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
                    // One category for each tag-1 record. A nested category missing name or
                    // albumCount throws from Category's build(), and that ends decoding of the
                    // whole list.
                    builder.categories.add(Category.ADAPTER.decode(reader));
                    break;
                default:
                    // Keep fields this message version doesn't know about.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }

    public void encode(ProtoWriter writer, CategoryList categoryList) throws IOException {
        // With a null list only unknownFields() is written.
        if(categoryList.categories != null) {
            Category.ADAPTER.asRepeated().encodeWithTag(writer, 1, categoryList.categories);
        }

        writer.writeBytes(categoryList.unknownFields());
    }

    /**
     * Casts without checking; a value of any other type throws ClassCastException.
     */
    @Override
    public int encodedSize(Object value) {
        return this.encodedSize((CategoryList)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.encode(writer, (CategoryList)value);
    }
}
