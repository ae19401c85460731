package com.jaldaria.songbook.model;

/**
 * Links one album to a category id and the category's SongEntry.
 */
public class CategoryAlbums {
    private String categoryId;
    private SongEntry category;
    private AlbumInfo album;

    public CategoryAlbums(String categoryId, SongEntry category, AlbumInfo album) {
        this.categoryId = categoryId;
        this.category = category;
        this.album = album;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public SongEntry getCategory() {
        return category;
    }

    public AlbumInfo getAlbum() {
        return album;
    }
}
