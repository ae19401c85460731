/*
 * Callback contract for playback events; the registry hands each event to every added listener, in
 * the order the listeners were added.
 */
package com.jaldaria.songbook.mediaplayer;

import com.jaldaria.songbook.model.QueueEntry;

public interface PlaybackListener {

	void onProgress(int position, int duration);
	void onTrackStarted(QueueEntry trackInfo);
	void onTrackBuffered(QueueEntry trackInfo, int duration);
	void onQueueEmpty();
	void onTrackCompleted(QueueEntry trackInfo);
	void onTrackError(QueueEntry trackInfo);
	void onPaused();

}
