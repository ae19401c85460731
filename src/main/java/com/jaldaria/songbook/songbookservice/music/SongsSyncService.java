/*
 * Fetches the songs of one album in a single blocking request and inserts each song whose id is
 * not yet stored, recording its name, URL and album id. Each intent resets the new-data flag and
 * broadcasts a syncing status with its request id, then a finished or error status carrying that
 * flag. The access token is read from the settings store under the key AuthService writes.
 */
package com.jaldaria.songbook.songbookservice.music;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.toolbox.RequestFuture;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.SettingsDao;
import com.jaldaria.songbook.database.SongDao;
import com.jaldaria.songbook.model.SongEntry;
import com.jaldaria.songbook.songbookservice.RequestQueueHolder;
import com.jaldaria.songbook.songbookservice.music.wire.Song;
import com.jaldaria.songbook.songbookservice.music.wire.SongList;
import com.jaldaria.songbook.util.Log;

import java.util.Iterator;
import java.util.concurrent.ExecutionException;

public class SongsSyncService extends IntentService {

    private SongDao songStore;
    private SettingsDao tokenStore;
    private String requestId;
    /**
     * True once the current intent inserts at least one song; sent with every broadcast.
     */
    private boolean newDataAdded;

    public SongsSyncService() {
        super(SongsSyncService.class.getName());
    }

    public static void start(Context context, String albumId, String requestId) {
        Intent intent = new Intent(context, SongsSyncService.class);
        intent.putExtra("SongsSyncService.ALBUM_ID_EXTRA", albumId);
        intent.putExtra("SongsSyncService.REQUEST_ID_EXTRA", requestId);
        context.startService(intent);
    }

    private void broadcastResult(String resultStatus) {
        Log.debug(this.getClass(), "Broadcast " + resultStatus);
        Intent intent = new Intent("SongsSyncService.ACTION_RESULT");
        intent.putExtra("SongsSyncService.EXTRA_RESULT", resultStatus);
        intent.putExtra("SongsSyncService.EXTRA_NEW_DATA_ADDED", newDataAdded);
        intent.putExtra("SongsSyncService.REQUEST_ID_EXTRA", requestId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void onSongsReceived(SongList songList) {
        for (Iterator iterator = songList.songs.iterator(); iterator.hasNext(); ) {
            Song song = (Song) iterator.next();
            // Ids pass through String.valueOf, so the lookup key and the stored id have the same
            // form.
            if (!songStore.exists(String.valueOf(song.id))) {
                newDataAdded = true;
                Log.debug(this.getClass(), "Adding song: " + song.name);
                SongEntry songEntry = new SongEntry(String.valueOf(song.id), song.name, song.url, String.valueOf(song.album));
                songStore.insert(songEntry);
            }
        }
        // Sent even when nothing was inserted.
        broadcastResult("SongsSyncService.RESULT_SYNC_FINISHED");
    }

    /**
     * The exception is ignored; interruption, network failures and decoding failures all give the
     * same error result.
     */
    public void onSongsError(Exception ex) {
        broadcastResult("SongsSyncService.RESULT_ERROR");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        songStore.close();
        tokenStore.close();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DaoFactory daoFactory = new DaoFactory(this);

        // Opened for the first intent only: one instance may handle several, and onDestroy closes
        // the stores once.
        if (songStore == null) {
            songStore = daoFactory.songs();
            tokenStore = daoFactory.settings();
        }

        // A missing album id becomes the text "null" in the request path.
        String albumId = intent.getStringExtra("SongsSyncService.ALBUM_ID_EXTRA");
        requestId = intent.getStringExtra("SongsSyncService.REQUEST_ID_EXTRA");

        newDataAdded = false;

        broadcastResult("SongsSyncService.RESULT_SYNCING");

        RequestFuture future = RequestFuture.newFuture();
        MusicRequestSender songsRequester = new MusicRequestSender(RequestQueueHolder.getQueue(this), new MusicRequestFactory());
        // Passing the future as both listeners lets a single get() return either the song list or
        // the error.
        songsRequester.requestSongs(tokenStore.getValue("token"), albumId, future, future);

        try {
            // get() blocks this worker thread until the request completes. A Volley failure
            // arrives wrapped in ExecutionException, and interruption is caught as well.
            onSongsReceived((SongList) future.get());
        } catch (InterruptedException | ExecutionException ex) {
            onSongsError(ex);
        }
    }
}
