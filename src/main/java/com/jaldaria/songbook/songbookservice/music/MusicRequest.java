/*
 * A Volley request whose body is decoded with a Wire protobuf adapter and whose headers carry an
 * optional bearer token. Decoding runs in parseNetworkResponse, and the decoded message reaches
 * the listener through deliverResponse.
 */
package com.jaldaria.songbook.songbookservice.music;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MusicRequest extends Request {

	private final Response.Listener listener;
	private final ProtoAdapter parser;
	private String authToken;

	public MusicRequest(int method, String url, ProtoAdapter parser, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.parser = parser;
		// Each request starts with a 4000 ms timeout and retries up to 2 times, doubling the
		// timeout each time (backoff 1.0).
		setRetryPolicy(new DefaultRetryPolicy(4000, 2, 1.0F));
	}

	// Decodes the response body with the wire adapter
	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		Response result;
		try {
			result = Response.success(parser.decode(response.data), HttpHeaderParser.parseCacheHeaders(response));
		} catch (IOException ex) {
			// A body that fails to decode becomes a ParseError, which Volley routes to the error
			// listener instead of the listener.
			result = Response.error(new ParseError(ex));
		}
		return result;
	}

	// Hands the decoded response to the listener
	@Override
	protected void deliverResponse(Object response) {
		listener.onResponse(response);
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	// Request headers, with a bearer token when one is set
	@Override
	public Map getHeaders() {
		Map headers = new HashMap();
		if (authToken != null)
			headers.put("Authorization", "bearer " + authToken);
		return headers;
	}
}
