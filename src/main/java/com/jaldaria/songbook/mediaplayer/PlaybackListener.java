package com.jaldaria.songbook.mediaplayer;

import com.jaldaria.songbook.model.CategoryAlbums;

/**
 * Events that PlaybackListenerRegistry passes on to every registered listener.
 */
public interface PlaybackListener {

	void onProgress(int progress, int secondaryProgress);
	void onTrackStarted(CategoryAlbums trackInfo);
	void onTrackBuffered(CategoryAlbums trackInfo, int bufferPercent);
	void onPaused();
	void onTrackCompleted(CategoryAlbums trackInfo);
	void onTrackError(CategoryAlbums trackInfo);
	void onStopped();

}
