/*
 * Receives the index entry chosen by the user, '#' or a letter from A to Z.
 */
package com.jaldaria.songbook.fragments.albums;

public interface IndexSelectionListener {
    void onIndexSelected(String letter);
}
