/*
 * Receives songs sync result broadcasts and forwards the action and new-data flag to its
 * AlbumSongsLoader when the request id matches.
 */
package com.jaldaria.songbook.contentprovider.music.loaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumSongsLoaderReceiver extends BroadcastReceiver {
    final AlbumSongsLoader loader;

    AlbumSongsLoaderReceiver(AlbumSongsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String requestId = intent.getStringExtra("SongsSyncService.REQUEST_ID_EXTRA");
        // loader.requestId is null before the first sync starts, so a broadcast arriving then
        // never matches.
        if(requestId.equals(loader.requestId)) {
            String action = intent.getStringExtra("SongsSyncService.EXTRA_RESULT");
            boolean newDataAdded = intent.getBooleanExtra("SongsSyncService.EXTRA_NEW_DATA_ADDED", false);
            loader.onSyncResult(action, newDataAdded);
        }
    }
}
