/*
 * Downloads album listings for a category and name prefix, page by page, and inserts any album
 * whose id is not stored yet. Each intent resets the new-data flag and broadcasts a syncing status
 * with its request id. requestPage then blocks on one page, and onAlbumsReceived stores it and
 * asks for the next. Pages are thus fetched in order by mutual recursion until the last page or
 * the first error, which ends the run with a finished or error broadcast.
 */
package com.jaldaria.songbook.songbookservice.music;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.toolbox.RequestFuture;
import com.jaldaria.songbook.database.AlbumDao;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.SettingsDao;
import com.jaldaria.songbook.model.AlbumInfo;
import com.jaldaria.songbook.songbookservice.RequestQueueHolder;
import com.jaldaria.songbook.songbookservice.music.wire.Album;
import com.jaldaria.songbook.songbookservice.music.wire.AlbumList;
import com.jaldaria.songbook.util.Log;

import java.util.Iterator;
import java.util.concurrent.ExecutionException;

public class AlbumListingsSyncService extends IntentService {

    public AlbumListingsSyncService() {
        super(AlbumListingsSyncService.class.getName());
    }

    private AlbumDao albumStore;
    private SettingsDao tokenStore;
    private MusicRequestSender albumRequester;

    private String category;
    private String prefix;
    private String requestId;
    /**
     * Set once any page inserts an album; reset for each intent and sent with every broadcast.
     */
    private boolean newDataAdded;

    public static void start(Context context, String category, String prefix, String requestId) {
        Intent intent = new Intent(context, AlbumListingsSyncService.class);
        intent.putExtra("AlbumListingsSyncService.CATEGORY_EXTRA", category);
        intent.putExtra("AlbumListingsSyncService.PREFIX_EXTRA", prefix);
        intent.putExtra("AlbumListingsSyncService.REQUEST_ID_EXTRA", requestId);
        context.startService(intent);
    }

    private void broadcastResult(String resultStatus) {
        Log.debug(this.getClass(), "Broadcast " + resultStatus);
        Intent intent = new Intent("AlbumListingsSyncService.ACTION_RESULT");
        intent.putExtra("AlbumListingsSyncService.EXTRA_RESULT", resultStatus);
        intent.putExtra("AlbumListingsSyncService.EXTRA_NEW_DATA_ADDED", newDataAdded);
        intent.putExtra("AlbumListingsSyncService.REQUEST_ID_EXTRA", requestId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void onAlbumsReceived(AlbumList albumList) {
        Album album;
        for (Iterator iterator = albumList.albums.iterator(); iterator.hasNext(); ) {
            album = (Album) iterator.next();
            // Ids are compared as strings, the same form in which they are stored.
            if (!albumStore.exists(String.valueOf(album.id))) {
                newDataAdded = true;
                AlbumInfo albumInfo = new AlbumInfo(String.valueOf(album.id), album.name,
                        album.year, album.category, album.albumArt);
                albumStore.insert(albumInfo);
            }
        }

        // Keep fetching until the last page has been stored
        int nextPage = albumList.page + 1;
        // Pages are zero-based. With totalPages 3, pages 0, 1 and 2 are fetched, and page 2
        // broadcasts finished; with totalPages 0 or 1 the run finishes after page 0.
        if (nextPage < albumList.totalPages) {
            requestPage(nextPage);
        } else {
            broadcastResult("AlbumListingsSyncService.RESULT_SYNC_FINISHED");
        }
    }

    public void onAlbumsError() {
        broadcastResult("AlbumListingsSyncService.RESULT_ERROR");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        albumStore.close();
        tokenStore.close();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DaoFactory daoFactory = new DaoFactory(this);

        // Opened for the first intent only: one instance may handle several, and onDestroy closes
        // the stores once.
        if (albumStore == null) {
            albumStore = daoFactory.albums();
            tokenStore = daoFactory.settings();
        }

        newDataAdded = false;
        category = intent.getStringExtra("AlbumListingsSyncService.CATEGORY_EXTRA");
        prefix = intent.getStringExtra("AlbumListingsSyncService.PREFIX_EXTRA");
        requestId = intent.getStringExtra("AlbumListingsSyncService.REQUEST_ID_EXTRA");

        albumRequester = new MusicRequestSender(RequestQueueHolder.getQueue(this), new MusicRequestFactory());
        // Sent before any request, so receivers can match the request id to a running sync.
        broadcastResult("AlbumListingsSyncService.RESULT_SYNCING");
        requestPage(0);
    }

    private void requestPage(int page) {
        RequestFuture future = RequestFuture.newFuture();
        // The token is read again for every page. Prefix and category must be non-null because the
        // request builder URL-encodes them. A failed page leaves the albums from earlier pages
        // stored.
        albumRequester.requestAlbums(tokenStore.getValue("token"), category, prefix,
                page, future, future);
        try {
            onAlbumsReceived((AlbumList) future.get());
        } catch (InterruptedException | ExecutionException ex) {
            onAlbumsError();
        }
    }
}
