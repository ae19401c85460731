/*
 * Hosts the library screens in a child fragment container. It starts with the category list,
 * replaces it with an album list when a category is chosen, and replaces that with an album's
 * songs when an album is chosen. Each of those two steps is pushed on the child back stack.
 * handleBackPressed pops one step at a time before falling back to the default, so back goes from
 * album to album list to category list, then out.
 */
package com.jaldaria.songbook.fragments.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.fragments.TitledFragment;
import com.jaldaria.songbook.fragments.library.album.AlbumFragment;
import com.jaldaria.songbook.fragments.albums.AlbumListFragment;
import com.jaldaria.songbook.fragments.albums.AlbumNavigationCallback;
import com.jaldaria.songbook.fragments.categories.CategoryListFragment;
import com.jaldaria.songbook.fragments.categories.CategoryNavigationCallback;
import com.jaldaria.songbook.util.Log;

public class LibraryFragment extends TitledFragment implements AlbumNavigationCallback, CategoryNavigationCallback {

    public LibraryFragment() {
        super("Library");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_library, container, false);
    }

    @Override
    public boolean handleBackPressed() {
        // Only child transactions count. The starting category list was committed without
        // addToBackStack, so it is never popped here.
        int backStackCount = getChildFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }

        // With nothing to pop, the base answer false lets the caller handle back.
        return super.handleBackPressed();
    }

    @Override
    public void openCategory(String category) {
        Log.debug(getClass(), "Category selected: " + category);
        // replace removes whatever is in fragmentHolder, and addToBackStack lets a later pop
        // restore it.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, AlbumListFragment.newInstance(category))
                .addToBackStack("albumlisting")
                .commit();
    }

    @Override
    public void openAlbum(String albumId) {
        Log.debug(getClass(), "Album selected: " + albumId);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, AlbumFragment.newInstance(albumId))
                .addToBackStack("album")
                .commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The category list is the starting screen. Unlike openCategory and openAlbum, no label is
        // passed for it. A recreated fragment keeps the screens restored with it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragmentHolder, new CategoryListFragment())
                    .commit();
        }
    }
}
