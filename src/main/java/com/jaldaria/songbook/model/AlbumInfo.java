/*
 * Album data object holding id, name, year, category and art URL, set through the constructor and
 * read through getters only.
 */
package com.jaldaria.songbook.model;

public class AlbumInfo {
    private String id;
    private String name;
    /**
     * Boxed, so it can be null. AlbumFragment treats 0 as an unknown year.
     */
    private Integer year;
    private String category;
    private String artUrl;

    public AlbumInfo() {
    }

    public AlbumInfo(String id, String name, Integer year, String category, String artUrl) {
        this.id = id;
        this.name = name;
        this.year = year;
        this.category = category;
        this.artUrl = artUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getYear() {
        return year;
    }

    public String getArtUrl() {
        return artUrl;
    }

    public String getCategory() {
        return category;
    }
}
