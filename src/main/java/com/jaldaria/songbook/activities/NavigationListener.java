/*
 * Targets of drawer clicks, with one method per screen the main activity can show.
 */
package com.jaldaria.songbook.activities;

public interface NavigationListener {
  void showLibrary();

  void showNowPlaying();
}
