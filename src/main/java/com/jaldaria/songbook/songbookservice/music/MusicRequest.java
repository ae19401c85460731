package com.jaldaria.songbook.songbookservice.music;

import com.a.a.a.j;
import com.a.a.f;
import com.a.a.m;
import com.a.a.o;
import com.a.a.p;
import com.a.a.u;
import com.a.a.v;
import com.a.a.w;
import com.b.b.g;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Request that decodes its body with the given wire adapter and sends the access token as a bearer
 * header.
 */
public class MusicRequest extends p {

	private final w listener;
	private final g parser;
	private String authToken;

	public MusicRequest(int method, String url, g parser, w listener,
			v errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.parser = parser;
		a(new f(4000, 2, 1.0F));
	}

	// Decodes the response body with the wire adapter
	@Override
	protected u a(m response) {
		u result;
		try {
			// A body that fails to decode becomes an error result instead of a thrown exception.
			result = u.a(parser.a(response.b), j.a(response));
		} catch (IOException ex) {
			result = u.a(new o(ex));
		}
		return result;
	}

	// Hands the decoded response to the listener
	@Override
	protected void a(Object response) {
		// Receives the object decoded by the parser above.
		listener.a(response);
	}

	/**
	 * The factory calls this after construction. While it is null, no Authorization header is
	 * sent.
	 */
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	// Request headers, with a bearer token when one is set
	@Override
	public Map h() {
		Map headers = new HashMap();
		// With token "abc", the header is "Authorization: bearer abc", with the scheme in
		// lowercase.
		if (authToken != null)
			headers.put("Authorization", (new StringBuilder()).append(
					"bearer ").append(authToken).toString());
		return headers;
	}
}
