package com.jaldaria.songbook.network;

import com.a.a.a.j;
import com.a.a.a.n;
import com.a.a.m;
import com.a.a.o;
import com.a.a.u;
import com.a.a.v;
import com.a.a.w;
import com.google.a.k;
import com.google.a.t;

import java.io.UnsupportedEncodingException;

public class GsonRequest extends n {
	private final w listener;
	private final k gson;
	private final Class clazz;

	public GsonRequest(final int method, final String url, final String postData, Class clazz, final w listener, final v errorListener) {
		super(method, url, postData, listener, errorListener);

		this.listener = listener;
		gson = new t().a();
		this.clazz = clazz;
	}

	@Override
	protected u a(m response) {
		try {
			// new String throws UnsupportedEncodingException for an unknown charset name; the
			// catch turns that into an error result instead of letting it escape.
			String json = new String(response.b, j.a(response.c));
			// The body is decoded into clazz. The listener gets the object untyped, so callers
			// cast it.
			return u.a(this.gson.a(json, clazz), j.a(response));
		} catch (UnsupportedEncodingException e) {
			return u.a(new o(e));
		}
	}
}
