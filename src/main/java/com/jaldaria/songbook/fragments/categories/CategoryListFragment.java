/*
 * Shows all categories in a two-column grid, loaded through a CategoryLoader created in onCreate
 * and started in onCreateView. Loader results swap cursors into the CategoryAdapter, and an empty
 * result shows the loading indicator. A sync error shows the error view only when the grid is
 * empty, and its retry click comes back to onClick. A tapped category's name goes to the parent
 * fragment through CategoryNavigationCallback.
 */
package com.jaldaria.songbook.fragments.categories;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.contentprovider.music.loaders.CategoryLoader;
import com.jaldaria.songbook.contentprovider.music.loaders.LoaderResultListener;
import com.jaldaria.songbook.fragments.common.SyncMessageView;

public class CategoryListFragment extends Fragment implements View.OnClickListener, LoaderResultListener, CategoryClickListener {
    private RecyclerView categoriesList;
    private CategoryAdapter categoryAdapter;
    private SyncMessageView syncHolder;
    private CategoryLoader categoryLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);

        syncHolder = new SyncMessageView(rootView.findViewById(R.id.syncMessageHolder));
        categoryAdapter = new CategoryAdapter(this, null);
        categoriesList = (RecyclerView) rootView.findViewById(R.id.categoriesList);
        categoriesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        categoriesList.setAdapter(categoryAdapter);

        // categoryLoader must already exist here; it is created in onCreate.
        categoryLoader.load();
        return rootView;
    }

    @Override
    public void onDataReset() {
        categoryAdapter.swapCursor(null);
    }

    @Override
    public void onDataLoaded(Cursor cursor) {
        // An empty result is treated as data still on its way, so the loading indicator shows
        // instead of a bare grid; onSyncFinished is what hides it.
        if(cursor.getCount() == 0) {
          syncHolder.showLoading();
        }
        categoryAdapter.swapCursor(cursor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryLoader = new CategoryLoader(getContext(),this, getLoaderManager(),23234);
    }

    @Override
    public void setSyncing(boolean syncing) {
    }

    @Override
    public void onSyncError() {
        // When categories are already shown, a failed sync leaves them in place without an error
        // view.
        if (categoryAdapter.getItemCount() == 0) {
            syncHolder.showError(this);
        }
    }

    @Override
    public void onCategoryClicked(String categoryName) {
        // Whatever getParentFragment() returns must implement CategoryNavigationCallback, or this
        // cast throws ClassCastException.
        CategoryNavigationCallback callback = (CategoryNavigationCallback) getParentFragment();
        callback.openCategory(categoryName);
    }

    @Override
    public void onSyncFinished(boolean newDataAdded) {
        syncHolder.hide();
    }

    @Override
    public void onDestroyView() {
        categoryLoader.destroy();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Retry click from the error view: hide it, then ask the loader to sync again.
        syncHolder.hide();
        categoryLoader.retrySync();
    }
}
