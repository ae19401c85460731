/*
 * Shows the albums of one category, filtered by first letter. The category name comes from the
 * fragment arguments, and a 27-entry IndexAdapter lists '#' and A to Z. Picking a letter reloads
 * the AlbumLoader with the category and that letter. Loader results come back through the
 * LoaderResultListener callbacks, which swap the cursor into the AlbumAdapter and toggle an
 * empty-list message. Sync progress and errors drive the SyncMessageView, whose retry click
 * returns to onClick. onCreate must run before onCreateView, because the view setup uses the
 * adapter and loader that onCreate builds.
 */
package com.jaldaria.songbook.fragments.albums;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.contentprovider.music.loaders.AlbumLoader;
import com.jaldaria.songbook.contentprovider.music.loaders.LoaderResultListener;
import com.jaldaria.songbook.fragments.common.SyncMessageView;

import java.util.Calendar;

public class AlbumListFragment extends Fragment implements View.OnClickListener, LoaderResultListener, AlbumClickListener {
    private RecyclerView indexList;
    private IndexAdapter indexAdapter;
    private TextView messageView;
    private RecyclerView albumsList;
    private AlbumAdapter albumAdapter;
    /**
     * Current first-letter filter. It starts at '#', so the first load asks for that index entry,
     * and the empty-list message echoes it.
     */
    private String filter = "#";
    private SyncMessageView syncHolder;
    private String categoryName;
    private AlbumLoader albumLoader;

    /**
     * Use this factory: onCreate reads the category back from the CATEGORY_EXTRA argument stored
     * here and has no fallback when no arguments were set.
     */
    public static AlbumListFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("CATEGORY_EXTRA", category);
        AlbumListFragment fragment = new AlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadAlbumsByLetter(String letter) {
        syncHolder.hide();
        filter = letter;
        albumLoader.reload(AlbumLoader.queryArgs(categoryName, filter));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_album_listings, container, false);

        TextView title = (TextView) rootView.findViewById(R.id.categoryTitle);
        title.setText(categoryName);

        messageView = (TextView) rootView.findViewById(R.id.message);

        indexList = (RecyclerView) rootView.findViewById(R.id.indexList);
        indexList.setLayoutManager(new LinearLayoutManager(getActivity()));
        indexList.setAdapter(indexAdapter);

        syncHolder = new SyncMessageView(rootView.findViewById(R.id.syncMessageHolder));

        // Read once each time the view is created; the adapter badges albums whose year equals
        // this value.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        albumAdapter = new AlbumAdapter(this, null, currentYear);
        albumsList = (RecyclerView) rootView.findViewById(R.id.albumsList);
        albumsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        albumsList.setAdapter(albumAdapter);

        // albumLoader must already exist here; it is created in onCreate.
        albumLoader.load(AlbumLoader.queryArgs(categoryName, filter));

        return rootView;
    }

    @Override
    public void onDataReset() {
        // Loader reset: swapping in null closes the current cursor and empties the list.
        albumAdapter.swapCursor(null);
    }

    @Override
    public void onDataLoaded(Cursor cursor) {
        albumAdapter.swapCursor(cursor);
        // An empty result names the active filter. For example, picking 'B' with no matches shows
        // No albums starting with 'B'.
        if (cursor.getCount() == 0) {
            messageView.setText("No albums starting with '" + filter + "'");
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        indexAdapter = new IndexAdapter(new IndexSelectionListener() {
            @Override
            public void onIndexSelected(String letter) {
                loadAlbumsByLetter(letter);
            }
        });

        Bundle extras = getArguments();
        categoryName = extras.getString("CATEGORY_EXTRA");

        albumLoader = new AlbumLoader(getContext(), this, getLoaderManager(), 12121);
    }

    @Override
    public void setSyncing(boolean syncing) {
        // The loading indicator shows while a first sync runs, and also for an empty list.
        if (syncing || albumAdapter.getItemCount() == 0) {
            syncHolder.showLoading();
        }
    }

    @Override
    public void onSyncError() {
        syncHolder.showError(this);
    }

    @Override
    public void onAlbumClicked(String albumId) {
        // Whatever getParentFragment() returns must implement AlbumNavigationCallback, or this cast
        // throws ClassCastException.
        AlbumNavigationCallback callback = (AlbumNavigationCallback) getParentFragment();
        callback.openAlbum(albumId);
    }

    @Override
    public void onSyncFinished(boolean newDataAdded) {
        syncHolder.hide();
        // The message is hidden only when the sync added albums, which the reload then lists.
        // Otherwise it keeps its last state.
        if (newDataAdded) {
            messageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        albumLoader.destroy();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Retry click from the error view shown by onSyncError: hide the message first, then ask
        // the loader to sync again.
        syncHolder.hide();
        albumLoader.retrySync();
    }
}
