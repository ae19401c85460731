/*
 * Maps provider URIs to the query object that serves them. The constructor builds one albums, one
 * songs and one categories query and registers three path patterns under a single authority, each
 * with an integer code. resolve matches a URI and turns the code back into the matching query, so
 * the same handler instances are reused across calls.
 */
package com.jaldaria.songbook.contentprovider.music;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import com.jaldaria.songbook.contentprovider.music.query.AlbumsQuery;
import com.jaldaria.songbook.contentprovider.music.query.CategoriesQuery;
import com.jaldaria.songbook.contentprovider.music.query.ContentQueryHandler;
import com.jaldaria.songbook.contentprovider.music.query.SongsQuery;

public class UriRouter {
    private final AlbumsQuery albumsQuery;
    private final SongsQuery songsQuery;
    private final CategoriesQuery categoriesQuery;
    private final UriMatcher uriMatcher;

    public UriRouter(Context context) {
        this.albumsQuery = new AlbumsQuery(context);
        this.songsQuery = new SongsQuery(context);
        this.categoriesQuery = new CategoriesQuery(context);
        // With NO_MATCH as the root code, any URI not registered below matches to NO_MATCH and
        // falls into resolve's default branch.
        this.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        this.addRoute("/albums", 0);
        // # matches one numeric path segment, so /albums/12/songs routes to the songs query, while
        // a non-numeric album id matches nothing.
        this.addRoute("/albums/#/songs", 1);
        this.addRoute("/categories", 2);
    }

    private void addRoute(String path, int code) {
        // Every route shares this authority, so a URI with any other authority returns NO_MATCH.
        this.uriMatcher.addURI("com.jaldaria.contentprovider.MusicProvider", path, code);
    }

    /**
     * Returns null for any URI that matches none of the three routes; the codes in this switch
     * must stay in step with those passed to addRoute.
     */
    public ContentQueryHandler resolve(Uri uri) {
        switch (this.uriMatcher.match(uri)) {
            case 0:
                return this.albumsQuery;
            case 1:
                return this.songsQuery;
            case 2:
                return this.categoriesQuery;
            default:
                return null;
        }
    }
}
