/*
 * Converts Song messages to and from the protobuf wire format through Wire's ProtoAdapter, using
 * six fields at tags 1 through 6: id and album as int32, and name, url, updated and added as
 * strings. The Object-typed encodedSize, encode and decode overrides cast and forward to the typed
 * computeSize, writeTo and readFrom, so both paths share one tag layout. Decoding fills a
 * Song.Builder tag by tag until the reader reports -1, and writeTo appends any preserved unknown
 * bytes after the known fields.
 */
package com.jaldaria.songbook.songbookservice.music.wire;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

/**
 * Declared length-delimited, so a Song nested inside another message is written with a length
 * prefix.
 */
final class SongCodec extends ProtoAdapter {
  SongCodec() {
    super(FieldEncoding.LENGTH_DELIMITED, Song.class);
  }

  /**
   * Must count the same fields, tag numbers and helpers as writeTo, including value.unknownFields(), or the
   * computed size and the written bytes disagree.
   */
  public int computeSize(Song value) {
    return ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
        + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        + ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
        + ProtoAdapter.INT32.encodedSizeWithTag(4, value.album)
        + ProtoAdapter.STRING.encodedSizeWithTag(5, value.updated)
        + ProtoAdapter.STRING.encodedSizeWithTag(6, value.added)
        + value.unknownFields().size();
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((Song) value);
  }

  public Song readFrom(ProtoReader reader) throws IOException {
    Song.Builder builder = new Song.Builder();
    // The token from beginMessage must be passed to endMessage after the loop, which closes this
    // message's bounds in the reader.
    long token = reader.beginMessage();
    // nextTag returns -1 at the end of this message; a tag that appears twice calls its setter
    // twice.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setId(ProtoAdapter.INT32.decode(reader)); break;
        case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
        case 3: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
        case 4: builder.setAlbum(ProtoAdapter.INT32.decode(reader)); break;
        case 5: builder.setUpdated(ProtoAdapter.STRING.decode(reader)); break;
        case 6: builder.setAdded(ProtoAdapter.STRING.decode(reader)); break;
        default: {
          // Keep fields this version does not know about
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          // peekFieldEncoding picks the raw adapter for the field's wire type, so the value is
          // consumed and the reader stays aligned on the next tag.
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }

  public void writeTo(ProtoWriter writer, Song value) throws IOException {
    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.album);
    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.updated);
    ProtoAdapter.STRING.encodeWithTag(writer, 6, value.added);
    // Unknown bytes go out after tag 6, matching the last term in computeSize.
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ProtoWriter writer, Object value) throws IOException {
    writeTo(writer, (Song) value);
  }

  @Override
  public Object decode(ProtoReader reader) throws IOException {
    return readFrom(reader);
  }
}
