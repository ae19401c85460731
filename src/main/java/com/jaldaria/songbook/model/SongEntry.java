package com.jaldaria.songbook.model;

/**
 * One stored song: its id, name, stream URL and the id of the album it belongs to.
 */
public class SongEntry {
    private String id;
    private String name;
    private String url;
    private String album;

    public SongEntry(String id, String name, String url, String album) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.album = album;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getAlbum() {
        return album;
    }
}
