package com.jaldaria.songbook.songbookservice.music.wire;

import com.b.b.g;
import com.b.b.v;
import com.b.b.w;

import java.io.IOException;

final class CategoryListAdapter extends g {
    CategoryListAdapter() {
        super(com.b.b.a_2.LENGTH_DELIMITED, CategoryList.class);
    }

    public int encodedSize(CategoryList categoryList) {
        // Counts categories as repeated tag 1 plus a().c(). Keep this matched to encode.
        return Category.ADAPTER.a().a(1, categoryList.categories) + categoryList.a().c();
    }

    public CategoryList decode(v reader) throws IOException {
        CategoryList$Builder builder = new CategoryList$Builder();
        // Handed back to reader.a when tag -1 ends the message, before build.
        long token = reader.a();

        while(true) {
            int tag = reader.b();
            if(tag == -1) {
                reader.a(token);
                // build has no required fields, so an empty message yields an empty CategoryList.
                return builder.build();
            }

            switch(tag) {
                case 1:
                    // Each tag-1 entry appends one Category in wire order. A Category missing a
                    // required field makes this whole decode fail.
                    builder.categories.add(Category.ADAPTER.b(reader));
                    break;
                default:
                    // Keep fields this message version doesn't know about.
                    com.b.b.a_2 fieldEncoding = reader.c();
                    builder.a(tag, fieldEncoding, fieldEncoding.a().b(reader));
            }
        }
    }

    public void encode(w writer, CategoryList categoryList) {
        // With a null list only a() is written.
        if(categoryList.categories != null) {
            Category.ADAPTER.a().a(writer, 1, categoryList.categories);
        }

        writer.a(categoryList.a());
    }

    @Override
    public Object b(v reader) throws IOException {
        return this.decode(reader);
    }

    @Override
    public int a(Object value) {
        return this.encodedSize((CategoryList)value);
    }

    @Override
    public void a(w writer, Object value) {
        this.encode(writer, (CategoryList)value);
    }
}
