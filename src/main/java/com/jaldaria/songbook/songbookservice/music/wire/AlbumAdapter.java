package com.jaldaria.songbook.songbookservice.music.wire;

import com.b.b.g;
import com.b.b.v;
import com.b.b.w;

import java.io.IOException;

/**
 * Tags 1–8 map to Album fields. encodedSize, decode and encode must all use the same tag for each
 * field.
 */
final class AlbumAdapter extends g {
    AlbumAdapter() {
        super(com.b.b.a_2.LENGTH_DELIMITED, Album.class);
    }

    /**
     * Must count exactly what encode writes: year (3) and albumArt (4) only when non-null, every
     * other field always, plus a().c(). A mismatch breaks the length written for nested albums.
     */
    public int encodedSize(Album album) {
        return g.d.a(1, album.id) + g.p.a(2, album.name)
                + (album.year != null ? g.d.a(3, album.year) : 0)
                + (album.albumArt != null ? g.p.a(4, album.albumArt) : 0)
                + g.p.a(5, album.category) + g.p.a(6, album.updated) + g.p.a(7, album.url) + g.p.a(8, album.added)
                + album.a().c();
    }

    public Album decode(v reader) throws IOException {
        Album$Builder builder = new Album$Builder();
        // Taken before any tag is read and handed back to reader.a once tag -1 ends the message,
        // before build runs.
        long token = reader.a();

        while(true) {
            int tag = reader.b();
            if(tag == -1) {
                reader.a(token);
                // build throws if any required tag never arrived, so an incomplete album is never
                // returned.
                return builder.build();
            }

            switch(tag) {
                case 1:
                    // A scalar tag seen twice overwrites the earlier value, so the last occurrence
                    // wins.
                    builder.setId((Integer)g.d.b(reader));
                    break;
                case 2:
                    builder.setName((String)g.p.b(reader));
                    break;
                case 3:
                    builder.setYear((Integer)g.d.b(reader));
                    break;
                case 4:
                    builder.setAlbumArt((String)g.p.b(reader));
                    break;
                case 5:
                    builder.setCategory((String)g.p.b(reader));
                    break;
                case 6:
                    builder.setUpdated((String)g.p.b(reader));
                    break;
                case 7:
                    builder.setUrl((String)g.p.b(reader));
                    break;
                case 8:
                    builder.setAdded((String)g.p.b(reader));
                    break;
                default:
                    // Keep fields this message version doesn't know about.
                    com.b.b.a_2 fieldEncoding = reader.c();
                    builder.a(tag, fieldEncoding, fieldEncoding.a().b(reader));
            }
        }
    }

    /**
     * Fields are written in tag order. The year and albumArt null checks must mirror encodedSize.
     */
    public void encode(w writer, Album album) {
        g.d.a(writer, 1, album.id);
        g.p.a(writer, 2, album.name);
        if(album.year != null) {
            g.d.a(writer, 3, album.year);
        }

        if(album.albumArt != null) {
            g.p.a(writer, 4, album.albumArt);
        }

        g.p.a(writer, 5, album.category);
        g.p.a(writer, 6, album.updated);
        g.p.a(writer, 7, album.url);
        g.p.a(writer, 8, album.added);
        writer.a(album.a());
    }

    @Override
    public Object b(v reader) throws IOException {
        return this.decode(reader);
    }

    @Override
    public int a(Object value) {
        return this.encodedSize((Album)value);
    }

    @Override
    public void a(w writer, Object value) {
        this.encode(writer, (Album)value);
    }
}
