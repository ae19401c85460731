/*
 * Receives album sync result broadcasts and passes the action and new-data flag to its AlbumLoader
 * only when the broadcast's request id equals the loader's.
 */
package com.jaldaria.songbook.contentprovider.music.loaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumLoaderReceiver extends BroadcastReceiver {
    final AlbumLoader loader;

    AlbumLoaderReceiver(AlbumLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String requestId = intent.getStringExtra("AlbumListingsSyncService.REQUEST_ID_EXTRA");
        // Every registered receiver gets every album result broadcast; comparing ids keeps one
        // loader from reacting to another query's sync.
        if(requestId.equals(loader.requestId)) {
            String action = intent.getStringExtra("AlbumListingsSyncService.EXTRA_RESULT");
            // A missing flag reads as false, so no change notification follows.
            boolean newDataAdded = intent.getBooleanExtra("AlbumListingsSyncService.EXTRA_NEW_DATA_ADDED", false);
            loader.onSyncResult(action, newDataAdded);
        }
    }
}
