package com.jaldaria.songbook.model;

/**
 * One entry of the now-playing queue: the entry's id, its song and the song's album.
 */
public class QueueEntry {
    private String id;
    private SongEntry song;
    private AlbumInfo album;

    public QueueEntry(String id, SongEntry song, AlbumInfo album) {
        this.id = id;
        this.song = song;
        this.album = album;
    }

    public String getId() {
        return id;
    }

    public SongEntry getSong() {
        return song;
    }

    public AlbumInfo getAlbum() {
        return album;
    }
}
