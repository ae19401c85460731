/*
 * Loads a cursor of albums for one category and name prefix through a LoaderManager, then starts a
 * background sync and relays its results to a LoaderResultListener. load opens the settings store,
 * fixes the query URI and request id, starts the loader and registers a local broadcast receiver.
 * Each finished load starts a sync, whose broadcasts come back through AlbumLoaderReceiver to
 * onSyncResult. The request id is the query URI itself, so it stays the same across loads and also
 * keys the settings entry that holds the time of the last finished sync.
 */
package com.jaldaria.songbook.contentprovider.music.loaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;

import com.jaldaria.songbook.contentprovider.music.uri.AlbumsUri;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.SettingsDao;
import com.jaldaria.songbook.songbookservice.music.AlbumListingsSyncService;

public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private final Context context;
    private final LoaderResultListener listener;
    private final LoaderManager loaderManager;
    private final int loaderId;
    private SettingsDao settings;
    private Uri uri;

    /**
     * Package-private so AlbumLoaderReceiver can drop broadcasts meant for another query; after
     * readQuery it equals uri.toString().
     */
    String requestId;

    private String category;
    private String prefix;
    private BroadcastReceiver receiver = new AlbumLoaderReceiver(this);


    public AlbumLoader(Context context, LoaderResultListener listener, LoaderManager loaderManager, int loaderId){
        this.context = context;
        this.listener = listener;
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
    }


    /**
     * Builds the bundle that load, reload and onCreateLoader expect; the keys must match those
     * read in readQuery.
     */
    public static Bundle queryArgs(String category, String prefix){
        Bundle data = new Bundle();
        data.putString("category", category);
        data.putString("prefix", prefix);
        return data;
    }


    /**
     * Reached only for broadcasts whose request id matches; an action not listed below falls
     * through the switch with no effect.
     */
    void onSyncResult(String action, boolean newDataAdded) {
        switch(action){
            case "AlbumListingsSyncService.RESULT_SYNCING":
                // Only shown as syncing when this request has never finished a sync before
                listener.setSyncing(settings.getValue(requestId) == null);
                break;
            case "AlbumListingsSyncService.RESULT_ERROR":
                listener.onSyncError();
                break;
            case "AlbumListingsSyncService.RESULT_SYNC_FINISHED":
                // Recording the finish time under the request id makes later RESULT_SYNCING
                // broadcasts for the same query stop reporting a syncing state.
                settings.putValue(requestId, String.valueOf(System.currentTimeMillis()));
                listener.onSyncFinished(newDataAdded);
                if (newDataAdded) {
                    // The cursor's notification URI is this uri, so the CursorLoader observing it
                    // reloads, and that delivery starts another sync.
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
        }
    }

    private void startSync() {
        // Passes the stable request id, so repeated syncs of one query all match the receiver and
        // share one settings entry.
        AlbumListingsSyncService.start(context, category, prefix, requestId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // args must come from queryArgs.
        readQuery(args);
        // Projection, selection and sort are left null because the provider routes by URI alone.
        return new CursorLoader(context, uri, null, null, null, null);
    }

    private void readQuery(Bundle args) {
        // category, prefix, uri and requestId are set together so that sync, change notification
        // and broadcast matching all refer to the same query.
        category = args.getString("category");
        prefix = args.getString("prefix");
        uri = AlbumsUri.albumsUri(category, prefix);
        requestId = uri.toString();
    }

    public void load(Bundle data) {
        // Opened before the receiver is registered, because onSyncResult reads it. It is closed in
        // destroy().
        settings = new DaoFactory(context).settings();
        // A loader kept across a recreation reaches onLoadFinished without onCreateLoader, so the
        // query fields are read from data here as well.
        readQuery(data);
        loaderManager.initLoader(loaderId, data, this);
        // Receives every album sync result broadcast, with filtering by request id done in the
        // receiver; destroy must unregister it.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("AlbumListingsSyncService.ACTION_RESULT"));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        listener.onDataReset();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Ties the cursor to the query URI so the notifyChange in onSyncResult reaches it.
        data.setNotificationUri(context.getContentResolver(), uri);
        listener.onDataLoaded(data);
        // Every delivered cursor, including a reload after a sync adds data, starts a new sync for
        // this query.
        startSync();
    }


    /**
     * Call once for each load. This also closes the settings handle.
     */
    public void destroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        settings.close();
    }

    public void retrySync() {
        // Retries by forcing the existing loader to reload; the sync starts again from
        // onLoadFinished once the cursor arrives. load must have run first, since getLoader
        // otherwise returns null.
        Loader<Cursor> loader = loaderManager.getLoader(loaderId);
        loader.forceLoad();
    }

    public void reload(Bundle data) {
        // restartLoader discards the current loader and calls onCreateLoader with data, so
        // category, prefix, uri and request id switch to the new query while the receiver stays
        // registered.
        loaderManager.restartLoader(loaderId, data, this);
    }

}
