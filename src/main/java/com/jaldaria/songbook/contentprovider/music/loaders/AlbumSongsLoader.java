/*
 * Loads the songs of one album through a LoaderManager and, after each delivered cursor, starts a
 * songs sync. Its local broadcasts return through AlbumSongsLoaderReceiver to onSyncResult and on
 * to a LoaderResultListener. load reads the album id, starts or reuses the loader and registers
 * the receiver, and destroy unregisters it. Each sync gets a fresh random request id, so only
 * broadcasts from the most recent sync are acted on.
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

import com.jaldaria.songbook.contentprovider.music.uri.SongsUri;
import com.jaldaria.songbook.songbookservice.music.SongsSyncService;

import java.util.UUID;

public class AlbumSongsLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private final Context context;
    private final LoaderResultListener listener;
    private final LoaderManager loaderManager;
    private final int loaderId;
    private Uri uri;

    /**
     * Null until the first sync starts and replaced by every startSync; the receiver reads it to
     * filter broadcasts.
     */
    String requestId;

    private String albumId;
    private BroadcastReceiver receiver = new AlbumSongsLoaderReceiver(this);


    public AlbumSongsLoader(Context context, LoaderResultListener listener, LoaderManager loaderManager, int loaderId){
        this.context = context;
        this.listener = listener;
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
    }


    /**
     * Builds the bundle that load and onCreateLoader read; the key must match the one in
     * readQuery.
     */
    public static Bundle forAlbum(String albumId){
        Bundle data = new Bundle();
        data.putString("albumId", albumId);
        return data;
    }


    void onSyncResult(String action, boolean newDataAdded) {

        switch(action){
            case "SongsSyncService.RESULT_SYNCING":
                // The syncing state comes from the broadcast's new-data extra, which the receiver
                // reads as false when it is absent.
                listener.setSyncing(newDataAdded);
                break;
            case "SongsSyncService.RESULT_ERROR":
                listener.onSyncError();
                break;
            case "SongsSyncService.RESULT_SYNC_FINISHED":
                listener.onSyncFinished(newDataAdded);
                if (newDataAdded) {
                    // Notifying the songs URI makes the CursorLoader reload, which delivers a new
                    // cursor and starts another sync under a new request id.
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
        }
    }

    private void startSync() {
        // With a new id for each sync, results still arriving from an earlier sync no longer match
        // and are dropped by the receiver.
        requestId = UUID.randomUUID().toString();
        SongsSyncService.start(context, albumId, requestId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        readQuery(args);
        // Only the URI matters to the provider, so projection, selection and sort stay null.
        return new CursorLoader(context, uri, null, null, null, null);
    }

    private void readQuery(Bundle args) {
        albumId = args.getString("albumId");
        uri = SongsUri.songsUri(albumId);
    }

    public void load(Bundle data) {
        // A loader kept across a recreation reaches onLoadFinished without onCreateLoader, so the
        // album and its URI are read from data here as well.
        readQuery(data);
        loaderManager.initLoader(loaderId, data, this);
        // Receives every songs sync result broadcast; matching to this loader happens in the
        // receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("SongsSyncService.ACTION_RESULT"));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        listener.onDataReset();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Ties the cursor to the songs URI so the notifyChange in onSyncResult reaches it.
        data.setNotificationUri(context.getContentResolver(), uri);
        listener.onDataLoaded(data);
        startSync();
    }


    public void destroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void reload() {
        // Forces the existing loader to reload, which leads to a new sync; load must have run
        // first, since getLoader otherwise returns null.
        Loader<Cursor> loader = loaderManager.getLoader(loaderId);
        loader.forceLoad();
    }


}
