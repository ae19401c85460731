/*
 * Loads all categories through a LoaderManager with no query arguments, and after each delivered
 * cursor starts a categories sync. The sync's result broadcasts come back through
 * CategoryLoaderReceiver to onSyncResult and then go to a LoaderResultListener. load starts or
 * reuses the loader and registers the receiver, and destroy unregisters it. Each sync gets a new
 * random request id, so only the newest sync's results are handled.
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

import com.jaldaria.songbook.contentprovider.music.uri.CategoriesUri;
import com.jaldaria.songbook.songbookservice.music.CategoriesSyncService;

import java.util.UUID;

public class CategoryLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private final Context context;
    private final LoaderResultListener listener;
    private final LoaderManager loaderManager;
    private final int loaderId;
    // Set here as well as in onCreateLoader: a loader kept across a recreation is handed to a new
    // CategoryLoader without onCreateLoader.
    private Uri uri = CategoriesUri.categoriesUri();

    /**
     * Null until the first sync starts; the receiver compares incoming broadcasts against it.
     */
    String requestId;

    private BroadcastReceiver receiver = new CategoryLoaderReceiver(this);


    public CategoryLoader(Context context, LoaderResultListener listener, LoaderManager loaderManager, int loaderId) {
        this.context = context;
        this.listener = listener;
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
    }


    /**
     * Reached only for broadcasts with the current request id; an unknown action falls through the
     * switch with no effect.
     */
    void onSyncResult(String action, boolean newDataAdded) {
        switch(action){
            case "CategoriesSyncService.RESULT_SYNCING":
                listener.setSyncing(newDataAdded);
                break;
            case "CategoriesSyncService.RESULT_ERROR":
                listener.onSyncError();
                break;
            case "CategoriesSyncService.RESULT_SYNC_FINISHED":
                listener.onSyncFinished(newDataAdded);
                if (newDataAdded) {
                    // The CursorLoader observing this URI reloads, and its delivery starts a
                    // further sync.
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
        }
    }

    private void startSync() {
        // A fresh id for each sync makes results from an older sync fail the receiver's match.
        requestId = UUID.randomUUID().toString();
        CategoriesSyncService.start(context, requestId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Categories take no arguments, so the URI is always the same and args, null when coming
        // from load, is not read.
        uri = CategoriesUri.categoriesUri();
        return new CursorLoader(context, uri, null, null, null, null);
    }

    public void load() {
        // Passes null arguments because onCreateLoader does not read them.
        loaderManager.initLoader(loaderId, null, this);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("CategoriesSyncService.ACTION_RESULT"));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        listener.onDataReset();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Ties the cursor to the categories URI so the notifyChange in onSyncResult reaches it.
        data.setNotificationUri(context.getContentResolver(), uri);
        listener.onDataLoaded(data);
        // Every delivered cursor, including reloads caused by a sync, starts another sync.
        startSync();
    }

    public void destroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void retrySync() {
        // Forces a reload, whose delivery restarts the sync; load must have run first, since
        // getLoader otherwise returns null.
        Loader<Cursor> loader = loaderManager.getLoader(loaderId);
        loader.forceLoad();
    }
}
