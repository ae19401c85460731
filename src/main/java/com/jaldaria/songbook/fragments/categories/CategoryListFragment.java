package com.jaldaria.songbook.fragments.categories;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.x;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.contentprovider.music.loaders.CategoryLoader;
import com.jaldaria.songbook.contentprovider.music.loaders.LoaderResultListener;
import com.jaldaria.songbook.fragments.common.SyncMessageView;

/**
 * Shows categories in a two-column grid. A click passes the category name to the host.
 */
public class CategoryListFragment extends x implements View.OnClickListener, LoaderResultListener, CategoryClickListener {
    private RecyclerView categoriesList;
    private CategoryAdapter categoryAdapter;
    private SyncMessageView syncHolder;
    private CategoryLoader categoryLoader;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);

        syncHolder = new SyncMessageView(rootView.findViewById(R.id.syncMessageHolder));
        categoryAdapter = new CategoryAdapter(this, null);
        categoriesList = (RecyclerView) rootView.findViewById(R.id.categoriesList);
        categoriesList.setLayoutManager(new GridLayoutManager(l(), 2));
        categoriesList.setAdapter(categoryAdapter);

        // categoryLoader must already exist here; it is created in the one-argument a method.
        categoryLoader.load();
        return rootView;
    }

    @Override
    public void onLoaderReset() {
        categoryAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Cursor cursor) {
        // An empty result shows the loading message instead of a blank grid. The adapter still
        // takes the cursor.
        if(cursor.getCount() == 0) {
          syncHolder.showLoading();
        }
        // The adapter closes the cursor it held before.
        categoryAdapter.swapCursor(cursor);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Uses 23234, not the 12121 used by AlbumListFragment.
        categoryLoader = new CategoryLoader(k(),this, u(),23234);
    }

    @Override
    public void onVisibilityChanged(boolean b) {
    }

    @Override
    public void startSync() {
        // The error shows only when there is nothing to display. Loaded categories stay on screen.
        if (categoryAdapter.a() == 0) {
            syncHolder.showError(this);
        }
    }

    @Override
    public void onCategoryClicked(String categoryName) {
        // Whatever p() returns must implement CategoryNavigationCallback, or this cast throws
        // ClassCastException.
        CategoryNavigationCallback callback = (CategoryNavigationCallback) p();
        callback.openCategory(categoryName);
    }

    @Override
    public void onSyncStatusChanged(boolean ongoing) {
        syncHolder.hide();
    }

    @Override
    public void h() {
        // The loader is destroyed before the superclass call.
        categoryLoader.destroy();
        super.h();
    }

    @Override
    public void onClick(View v) {
        syncHolder.hide();
        categoryLoader.retrySync();
    }
}
