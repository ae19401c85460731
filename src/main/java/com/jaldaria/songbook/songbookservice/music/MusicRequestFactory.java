/*
 * Builds the three music requests: categories, an album's songs and a page of album listings. Each
 * is a MusicRequest against the same base address, with the matching wire adapter and the caller's
 * access token.
 */
package com.jaldaria.songbook.songbookservice.music;

import com.android.volley.Request;
import com.android.volley.Response;
import com.jaldaria.songbook.songbookservice.music.wire.AlbumList;
import com.jaldaria.songbook.songbookservice.music.wire.CategoryList;
import com.jaldaria.songbook.songbookservice.music.wire.SongList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MusicRequestFactory {

    private static String baseUrl = "http://legacy-host.example";

    static {
        // Replaces the initializer value when the class loads.
        baseUrl = new String(new char[]{'h', 't', 't', 'p', 's', ':', '/', '/', 'a', 'p', 'p', '-', 'b', 'a', 'c', 'k',
                'e', 'n', 'd', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/', 'm', 'u', 's', 'i', 'c'});
    }

    public Request categoriesRequest(String accessToken, Response.Listener listener, Response.ErrorListener errorListener) {
        MusicRequest request = new MusicRequest(Request.Method.GET, baseUrl + "/categories",
                CategoryList.ADAPTER, listener, errorListener);
        // A null token means the request goes out without an Authorization header.
        request.setAuthToken(accessToken);
        return request;
    }

    public Request songsRequest(String accessToken, String albumID, Response.Listener listener, Response.ErrorListener errorListener) {
        MusicRequest request = new MusicRequest(Request.Method.GET,
                baseUrl + "/albums/" + albumID + "/songs", SongList.ADAPTER, listener, errorListener);
        request.setAuthToken(accessToken);
        return request;
    }

    /**
     * Both prefix and category are URL-encoded as UTF-8, so neither may be null. For example,
     * prefix "a b", page 2 and category "Rock & Roll" give
     * /albums?prefix=a+b&page=2&category=Rock+%26+Roll.
     */
    public Request albumsRequest(String accessToken, String category, String prefix, int page,
                               Response.Listener listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        MusicRequest request = new MusicRequest(Request.Method.GET,
                baseUrl + "/albums?prefix=" + URLEncoder.encode(prefix, "UTF-8") + "&page=" + page
                        + "&category=" + URLEncoder.encode(category, "UTF-8"), AlbumList.ADAPTER, listener, errorListener);
        request.setAuthToken(accessToken);
        return request;
    }

}
