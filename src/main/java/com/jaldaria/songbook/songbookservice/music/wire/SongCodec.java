package com.jaldaria.songbook.songbookservice.music.wire;

import com.b.b.g;
import com.b.b.v;
import com.b.b.w;

import java.io.IOException;

final class SongCodec extends g {
  SongCodec() {
    super(com.b.b.a_2.LENGTH_DELIMITED, Song.class);
  }

  /**
   * Must count the same fields, tag numbers and helpers as writeTo, including value.a(), or the
   * computed size and the written bytes disagree.
   */
  public int computeSize(Song value) {
    return g.d.a(1, value.id)
        + g.p.a(2, value.name)
        + g.p.a(3, value.url)
        + g.d.a(4, value.album)
        + g.p.a(5, value.updated)
        + g.p.a(6, value.added)
        + value.a().c();
  }

  @Override
  public int a(Object value) {
    return computeSize((Song) value);
  }

  public Song readFrom(v reader) throws IOException {
    Song.Builder builder = new Song.Builder();
    long token = reader.a();
    // Tags 1 to 6 here must match the numbers used in computeSize and writeTo; a return of -1 ends
    // the loop.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setId(g.d.b(reader)); break;
        case 2: builder.setName(g.p.b(reader)); break;
        case 3: builder.setUrl(g.p.b(reader)); break;
        case 4: builder.setAlbum(g.d.b(reader)); break;
        case 5: builder.setUpdated(g.p.b(reader)); break;
        case 6: builder.setAdded(g.p.b(reader)); break;
        default: {
          // Keep fields this version does not know about
          com.b.b.a_2 fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.a().b(reader));
        }
      }
    }
    // Hands back the token taken before the loop, so these two calls must stay paired.
    reader.a(token);
    return builder.build();
  }

  public void writeTo(w writer, Song value) {
    g.d.a(writer, 1, value.id);
    g.p.a(writer, 2, value.name);
    g.p.a(writer, 3, value.url);
    g.d.a(writer, 4, value.album);
    g.p.a(writer, 5, value.updated);
    g.p.a(writer, 6, value.added);
    writer.a(value.a());
  }

  @Override
  public void a(w writer, Object value) {
    writeTo(writer, (Song) value);
  }

  @Override
  public Object b(v reader) throws IOException {
    return readFrom(reader);
  }
}
