/*
 * Pairs a request factory with a Volley queue. Each request method builds its request and adds it
 * to the queue, and results come back through the given listeners.
 */
package com.jaldaria.songbook.songbookservice.music;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public class MusicRequestSender {

	private final RequestQueue queue;
	private final MusicRequestFactory requestFactory;

	public MusicRequestSender(RequestQueue queue,
			MusicRequestFactory requestFactory) {
		this.queue = queue;
		this.requestFactory = requestFactory;
	}

	private void enqueue(Request request) {
		// Adding returns at once; the request then runs on Volley's own threads.
		queue.add(request);
	}

	public void requestCategories(String accessToken, Response.Listener listener,
			Response.ErrorListener errorListener) {
		enqueue(requestFactory.categoriesRequest(accessToken, listener,
				errorListener));
	}

	public void requestSongs(String accessToken, String albumID, Response.Listener listener,
			Response.ErrorListener errorListener) {
		enqueue(requestFactory.songsRequest(accessToken, albumID, listener,
				errorListener));
	}

	public void requestAlbums(String accessToken, String category,
			String prefix, int page, Response.Listener listener,
			Response.ErrorListener errorListener) {
		try {
			enqueue(requestFactory.albumsRequest(accessToken, category, prefix,
					page, listener, errorListener));
		} catch (UnsupportedEncodingException ex) {
			// An encoding failure is reported straight to the error listener on the caller's
			// thread. A RequestFuture passed as that listener therefore completes at once, and its
			// get() throws.
			errorListener.onErrorResponse(new ParseError(ex));
		}
	}

}
