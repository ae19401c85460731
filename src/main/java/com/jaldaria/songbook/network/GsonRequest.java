/*
 * Volley request that sends postData as a JSON body and uses Gson to turn the response body into
 * an instance of clazz. The body is decoded with the charset from the response headers, and the
 * cache headers are kept on the result. The parsed object reaches the listener given to the
 * constructor.
 */
package com.jaldaria.songbook.network;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;

public class GsonRequest extends JsonRequest {
	private final Response.Listener listener;
	private final Gson gson;
	private final Class clazz;

	public GsonRequest(final int method, final String url, final String postData, Class clazz, final Response.Listener listener, final Response.ErrorListener errorListener) {
		super(method, url, postData, listener, errorListener);

		this.listener = listener;
		gson = new GsonBuilder().create();
		this.clazz = clazz;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		try {
			// parseCharset falls back to a default when Content-Type names no charset. A charset
			// name that Java doesn't know gives UnsupportedEncodingException, which is returned as
			// a ParseError.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// Malformed JSON makes Gson throw JsonSyntaxException, which is unchecked and not
			// caught by this method.
			return Response.success(this.gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}
}
