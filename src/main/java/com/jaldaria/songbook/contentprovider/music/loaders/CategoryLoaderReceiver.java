/*
 * Receives categories sync result broadcasts and forwards the action and new-data flag to its
 * CategoryLoader when the request id matches.
 */
package com.jaldaria.songbook.contentprovider.music.loaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CategoryLoaderReceiver extends BroadcastReceiver {
    final CategoryLoader loader;

    CategoryLoaderReceiver(CategoryLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This key's form differs from the request id keys read by the album and songs receivers.
        String requestId = intent.getStringExtra("CategoriesSyncService.EXTRA_REQUEST_ID");
        // loader.requestId is null before the first sync, so broadcasts arriving then are ignored.
        if(requestId.equals(loader.requestId)){
            String action = intent.getStringExtra("CategoriesSyncService.EXTRA_RESULT");
            // A missing flag reads as false, so no change notification follows.
            boolean newDataAdded = intent.getBooleanExtra("CategoriesSyncService.EXTRA_NEW_DATA_ADDED", false);
            loader.onSyncResult(action, newDataAdded);
        }
    }
}
