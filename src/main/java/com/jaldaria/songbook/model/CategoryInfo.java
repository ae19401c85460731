/*
 * A category name with an integer count, both fixed at construction and exposed only through
 * getters.
 */
package com.jaldaria.songbook.model;

public class CategoryInfo {
    private String name;
    private int count;

    public CategoryInfo(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
