/*
 * Single hook that hands the bound playback service to its user once the connection is made.
 */
package com.jaldaria.songbook.mediaplayer;

public interface PlaybackServiceCallback {
	public void onServiceReady(PlaybackService playbackService);
}
