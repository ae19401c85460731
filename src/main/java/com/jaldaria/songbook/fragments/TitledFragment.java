/*
 * Base fragment that puts its fixed title on the hosting MainActivity's toolbar once the activity
 * exists. It also offers a back-press hook that by default declines by returning false.
 */
package com.jaldaria.songbook.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaldaria.songbook.activities.MainActivity;

public abstract class TitledFragment extends Fragment {
    protected MainActivity activity;
    private final String title;

    public TitledFragment(String title) {
        super();
        this.title = title;
    }

    public boolean handleBackPressed(){
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity.
        activity = (MainActivity) getActivity();
        activity.setToolbarTitle(title);
    }
}
