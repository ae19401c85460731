/*
 * Converts SongList messages, a repeated list of Song values under tag 1, to and from the protobuf
 * wire format. Each Song entry is sized, written and read by Song.ADAPTER, so the nested layout
 * follows the Song codec. The Object-typed overrides forward to the typed methods, and
 * unrecognized tags are kept and written back after the list.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class SongListCodec extends ProtoAdapter {
  SongListCodec() {
    super(FieldEncoding.LENGTH_DELIMITED, SongList.class);
  }

  public int computeSize(SongList value) {
    // asRepeated sizes each song as its own tag-1 entry, one per element, before the preserved
    // unknown bytes are added.
    return Song.ADAPTER.asRepeated().encodedSizeWithTag(1, value.songs) + value.unknownFields().size();
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((SongList) value);
  }

  public SongList readFrom(ProtoReader reader) throws IOException {
    SongList.Builder builder = new SongList.Builder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // Each tag-1 occurrence decodes one Song and appends it, so the list keeps wire order and
        // duplicates.
        case 1: builder.songs.add(Song.ADAPTER.decode(reader)); break;
        default: {
          // Keep fields this version does not know about
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }

  public void writeTo(ProtoWriter writer, SongList value) throws IOException {
    // Tag 1 must match readFrom and computeSize; value.unknownFields() is written after the songs.
    if (value.songs != null) Song.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.songs);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ProtoWriter writer, Object value) throws IOException {
    writeTo(writer, (SongList) value);
  }

  @Override
  public Object decode(ProtoReader reader) throws IOException {
    return readFrom(reader);
  }
}
