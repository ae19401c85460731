/*
 * Callbacks through which the three loaders report cursor deliveries and resets and the syncing,
 * error and finished states of their background syncs.
 */
package com.jaldaria.songbook.contentprovider.music.loaders;

import android.database.Cursor;

public interface LoaderResultListener {

    void onDataReset();

    void onDataLoaded(Cursor data);

    void setSyncing(boolean syncing);

    void onSyncError();

    void onSyncFinished(boolean newDataAdded);
}
