package com.jaldaria.songbook.songbookservice.music;

import com.a.a.o;
import com.a.a.p;
import com.a.a.s;
import com.a.a.v;
import com.a.a.w;

import java.io.UnsupportedEncodingException;

/**
 * Builds requests with MusicRequestFactory and adds them to the shared queue. Results reach the
 * listeners passed in.
 */
public class MusicRequestSender {

	private final s queue;
	private final MusicRequestFactory requestFactory;

	public MusicRequestSender(s queue,
			MusicRequestFactory requestFactory) {
		this.queue = queue;
		this.requestFactory = requestFactory;
	}

	private void enqueue(p request) {
		queue.a(request);
	}

	public void requestCategories(String accessToken, w listener,
			v errorListener) {
		enqueue(requestFactory.categoriesRequest(accessToken, listener,
				errorListener));
	}

	public void requestSongs(String accessToken, String albumID, w listener,
			v errorListener) {
		enqueue(requestFactory.songsRequest(accessToken, albumID, listener,
				errorListener));
	}

	public void requestAlbums(String accessToken, String category,
			String prefix, int page, w listener,
			v errorListener) {
		// Only the albums request can throw UnsupportedEncodingException. It goes to
		// errorListener, so callers see it like any other request failure.
		try {
			enqueue(requestFactory.albumsRequest(accessToken, category, prefix,
					page, listener, errorListener));
		} catch (UnsupportedEncodingException ex) {
			errorListener.a(new o(ex));
		}
	}

}
