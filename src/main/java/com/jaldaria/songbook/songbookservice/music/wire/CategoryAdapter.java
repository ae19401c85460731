package com.jaldaria.songbook.songbookservice.music.wire;

import com.b.b.g;
import com.b.b.v;
import com.b.b.w;

import java.io.IOException;

final class CategoryAdapter extends g {
    CategoryAdapter() {
        super(com.b.b.a_2.LENGTH_DELIMITED, Category.class);
    }

    /**
     * Both fields are always counted. This must match what encode writes, or enclosing lengths
     * will be wrong.
     */
    public int encodedSize(Category category) {
        return g.p.a(1, category.name) + g.d.a(2, category.albumCount) + category.a().c();
    }

    public Category decode(v reader) throws IOException {
        Category$Builder builder = new Category$Builder();
        // Handed back to reader.a at tag -1, before build checks the required fields.
        long token = reader.a();

        while(true) {
            int tag = reader.b();
            if(tag == -1) {
                reader.a(token);
                // Throws unless both name (1) and albumCount (2) were seen.
                return builder.build();
            }

            switch(tag) {
                case 1:
                    // A repeated tag overwrites the earlier value, so the last one wins.
                    builder.setName((String)g.p.b(reader));
                    break;
                case 2:
                    builder.setAlbumCount((Integer)g.d.b(reader));
                    break;
                default:
                    // Keep fields this message version doesn't know about.
                    com.b.b.a_2 fieldEncoding = reader.c();
                    builder.a(tag, fieldEncoding, fieldEncoding.a().b(reader));
            }
        }
    }

    /**
     * Both fields are written without null checks, in tag order, followed by a().
     */
    public void encode(w writer, Category category) {
        g.p.a(writer, 1, category.name);
        g.d.a(writer, 2, category.albumCount);
        writer.a(category.a());
    }

    @Override
    public Object b(v reader) throws IOException {
        return this.decode(reader);
    }

    @Override
    public int a(Object value) {
        return this.encodedSize((Category)value);
    }

    @Override
    public void a(w writer, Object value) {
        this.encode(writer, (Category)value);
    }
}
