/*
 * Fetches the full category list in one blocking request and inserts each category whose name is
 * not yet stored, along with its album count. Each intent resets the new-data flag and broadcasts
 * a syncing status tagged with its request id, then a finished or error status carrying that flag.
 * The token comes from the settings key that AuthService writes.
 */
package com.jaldaria.songbook.songbookservice.music;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.toolbox.RequestFuture;
import com.jaldaria.songbook.database.CategoryDao;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.SettingsDao;
import com.jaldaria.songbook.model.CategoryInfo;
import com.jaldaria.songbook.songbookservice.RequestQueueHolder;
import com.jaldaria.songbook.songbookservice.music.wire.Category;
import com.jaldaria.songbook.songbookservice.music.wire.CategoryList;
import com.jaldaria.songbook.util.Log;

import java.util.Iterator;
import java.util.concurrent.ExecutionException;

public class CategoriesSyncService extends IntentService {

    private CategoryDao categoryStore;
    private SettingsDao tokenStore;
    /**
     * Echoed in every broadcast, so a receiver can tell which start() call a result belongs to.
     */
    private String requestId;
    private boolean newDataAdded;

    public CategoriesSyncService() {
        super(CategoriesSyncService.class.getName());
    }

    public static void start(Context ctx, String requestId) {
        Intent intent = new Intent(ctx, CategoriesSyncService.class);
        intent.putExtra("CategoriesSyncService.EXTRA_REQUEST_ID", requestId);
        ctx.startService(intent);
    }

    private void broadcastResult(String result) {
        Log.debug(this.getClass(), "Broadcast " + result);
        Intent intent = new Intent("CategoriesSyncService.ACTION_RESULT");
        intent.putExtra("CategoriesSyncService.EXTRA_RESULT", result);
        intent.putExtra("CategoriesSyncService.EXTRA_NEW_DATA_ADDED", newDataAdded);
        intent.putExtra("CategoriesSyncService.EXTRA_REQUEST_ID", requestId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void onCategoriesReceived(CategoryList categoryList) {
        for (Iterator iterator = categoryList.categories.iterator(); iterator.hasNext(); ) {
            Category category = (Category) iterator.next();
            // Names are the key: a name that is already stored is skipped, so its stored album
            // count is left unchanged.
            if (!categoryStore.exists(category.name)) {
                newDataAdded = true;
                Log.debug(this.getClass(), "Adding category: " + category.name);
                CategoryInfo categoryInfo = new CategoryInfo(category.name,
                        category.albumCount);
                categoryStore.insert(categoryInfo);
            }
        }
        // Sent even when nothing was new, in which case newDataAdded stays false.
        broadcastResult("CategoriesSyncService.RESULT_SYNC_FINISHED");
    }

    /**
     * The exception is not inspected; interruption, network failures and parse failures all give
     * the same error result.
     */
    public void onCategoriesError(Exception ex) {
        broadcastResult("CategoriesSyncService.RESULT_ERROR");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        categoryStore.close();
        tokenStore.close();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Created for every intent but used only while the stores are still unopened.
        DaoFactory daoFactory = new DaoFactory(this);

        // Opened for the first intent only: one instance may handle several, and onDestroy closes
        // the stores once.
        if (categoryStore == null) {
            categoryStore = daoFactory.categories();
            tokenStore = daoFactory.settings();
        }
        newDataAdded = false;
        requestId = intent.getStringExtra("CategoriesSyncService.EXTRA_REQUEST_ID");

        broadcastResult("CategoriesSyncService.RESULT_SYNCING");

        RequestFuture future = RequestFuture.newFuture();
        MusicRequestSender categoriesRequester = new MusicRequestSender(RequestQueueHolder.getQueue(this), new MusicRequestFactory());
        categoriesRequester.requestCategories(tokenStore.getValue("token"), future, future);

        try {
            // get() blocks this worker until Volley completes the future, which serves as both
            // listeners. Failures arrive wrapped in ExecutionException.
            onCategoriesReceived((CategoryList) future.get());
        } catch (InterruptedException | ExecutionException ex) {
            onCategoriesError(ex);
        }
    }
}
