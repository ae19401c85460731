package com.jaldaria.songbook.songbookservice.music.wire;

import com.b.b.g;
import com.b.b.v;
import com.b.b.w;

import java.io.IOException;

final class SongListCodec extends g {
  SongListCodec() {
    super(com.b.b.a_2.LENGTH_DELIMITED, SongList.class);
  }

  public int computeSize(SongList value) {
    return Song.ADAPTER.a().a(1, value.songs) + value.a().c();
  }

  @Override
  public int a(Object value) {
    return computeSize((SongList) value);
  }

  public SongList readFrom(v reader) throws IOException {
    SongList.Builder builder = new SongList.Builder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        // Each tag 1 entry is appended, so songs keep the order they were read in and repeated
        // entries are not merged.
        case 1: builder.songs.add(Song.ADAPTER.b(reader)); break;
        default: {
          // Keep fields this version does not know about
          com.b.b.a_2 fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.a().b(reader));
        }
      }
    }
    // Uses the token taken before the loop; the two calls must stay paired.
    reader.a(token);
    return builder.build();
  }

  public void writeTo(w writer, SongList value) {
    // Tag 1 must match readFrom and computeSize; value.a() is written after the songs.
    if (value.songs != null) Song.ADAPTER.a().a(writer, 1, value.songs);
    writer.a(value.a());
  }

  @Override
  public void a(w writer, Object value) {
    writeTo(writer, (SongList) value);
  }

  @Override
  public Object b(v reader) throws IOException {
    return readFrom(reader);
  }
}
