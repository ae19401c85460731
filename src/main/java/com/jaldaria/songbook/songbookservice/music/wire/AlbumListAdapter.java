package com.jaldaria.songbook.songbookservice.music.wire;

import com.b.b.g;
import com.b.b.v;
import com.b.b.w;

import java.io.IOException;

final class AlbumListAdapter extends g {
    AlbumListAdapter() {
        super(com.b.b.a_2.LENGTH_DELIMITED, AlbumList.class);
    }

    public int encodedSize(AlbumList albumList) {
        // page, totalPages and count are always counted, and albums is counted as repeated tag 4.
        // Keep this matched to encode.
        return g.d.a(1, albumList.page) + g.d.a(2, albumList.totalPages) + g.d.a(3, albumList.count)
                + Album.ADAPTER.a().a(4, albumList.albums) + albumList.a().c();
    }

    public AlbumList decode(v reader) throws IOException {
        AlbumList$Builder builder = new AlbumList$Builder();
        // Handed back to reader.a when tag -1 ends the message, before build.
        long token = reader.a();

        while(true) {
            int tag = reader.b();
            if(tag == -1) {
                reader.a(token);
                // Throws if page, totalPages or count never arrived. No album at all is fine.
                return builder.build();
            }

            switch(tag) {
                case 1:
                    builder.setPage((Integer)g.d.b(reader));
                    break;
                case 2:
                    builder.setTotalPages((Integer)g.d.b(reader));
                    break;
                case 3:
                    builder.setCount((Integer)g.d.b(reader));
                    break;
                case 4:
                    // Each tag-4 entry appends one album, so albums keep their wire order and
                    // repeats are kept. The scalar tags 1–3 keep their last value instead.
                    builder.albums.add(Album.ADAPTER.b(reader));
                    break;
                default:
                    // Keep fields this message version doesn't know about.
                    com.b.b.a_2 fieldEncoding = reader.c();
                    builder.a(tag, fieldEncoding, fieldEncoding.a().b(reader));
            }
        }
    }

    public void encode(w writer, AlbumList albumList) {
        // The three scalar tags are written unconditionally, before the albums and before a().
        g.d.a(writer, 1, albumList.page);
        g.d.a(writer, 2, albumList.totalPages);
        g.d.a(writer, 3, albumList.count);
        if(albumList.albums != null) {
            Album.ADAPTER.a().a(writer, 4, albumList.albums);
        }

        writer.a(albumList.a());
    }

    @Override
    public Object b(v reader) throws IOException {
        return this.decode(reader);
    }

    @Override
    public int a(Object value) {
        return this.encodedSize((AlbumList)value);
    }

    @Override
    public void a(w writer, Object value) {
        this.encode(writer, (AlbumList)value);
    }
}
