/*
 * Keeps an ordered list of playback listeners and forwards each event to all of them in insertion
 * order, synchronously on the calling thread. Each notify method walks the list with an iterator.
 * A listener that adds or removes listeners from inside its callback therefore makes the ArrayList
 * iterator throw ConcurrentModificationException.
 */
package com.jaldaria.songbook.mediaplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.jaldaria.songbook.model.QueueEntry;

public class PlaybackListenerRegistry {

	/**
	 * Raw list of PlaybackListener; each notify loop casts its elements back.
	 */
	private List listeners;

	/**
	 * The capacity only presizes the backing array, and the list still grows past it.
	 */
	public PlaybackListenerRegistry(int capacity) {
		listeners = new ArrayList(capacity);
	}

	public void clear() {
		listeners.clear();
	}

	public void notifyProgress(int position, int duration) {
		PlaybackListener aListener;
		// The update clause runs after the body has assigned the next element, so each listener is
		// fetched and then notified. An empty list notifies no one.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); aListener.onProgress(position, duration))
			aListener = (PlaybackListener) iterator.next();

	}

	public void notifyTrackStarted(QueueEntry trackInfo) {
		PlaybackListener aListener;
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); aListener.onTrackStarted(trackInfo))
			aListener = (PlaybackListener) iterator.next();

	}

	public void notifyTrackBuffered(QueueEntry trackInfo, int duration) {
		PlaybackListener aListener;
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); aListener.onTrackBuffered(trackInfo, duration))
			aListener = (PlaybackListener) iterator.next();

	}

	/**
	 * Duplicates are kept: a listener added twice is notified twice, and removeListener drops only
	 * one copy.
	 */
	public void addListener(PlaybackListener listener) {
		listeners.add(listener);
	}

	public void notifyPaused() {
		PlaybackListener aListener;
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); aListener.onPaused())
			aListener = (PlaybackListener) iterator.next();

	}

	public void notifyTrackCompleted(QueueEntry trackInfo) {
		PlaybackListener aListener;
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); aListener.onTrackCompleted(trackInfo))
			aListener = (PlaybackListener) iterator.next();

	}

	public void removeListener(PlaybackListener listener) {
		listeners.remove(listener);
	}

	public void notifyQueueEmpty() {
		PlaybackListener aListener;
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); aListener.onQueueEmpty())
			aListener = (PlaybackListener) iterator.next();
	}

	public void notifyTrackError(QueueEntry trackInfo) {
		PlaybackListener aListener;
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); aListener.onTrackError(trackInfo))
			aListener = (PlaybackListener) iterator.next();
	}

	public void notifyTrackLoading(QueueEntry trackInfo) {
		PlaybackListener aListener;
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); aListener.onTrackCompleted(trackInfo))
			aListener = (PlaybackListener) iterator.next();
	}
}
