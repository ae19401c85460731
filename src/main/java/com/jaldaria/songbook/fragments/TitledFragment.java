package com.jaldaria.songbook.fragments;

import android.os.Bundle;
import android.support.v4.app.x;

import com.jaldaria.songbook.activities.MainActivity;

/**
 * Base for fragments that set the toolbar title of their MainActivity host.
 */
public abstract class TitledFragment extends x {
    protected MainActivity activity;
    private final String title;

    public TitledFragment(String title) {
        super();
        this.title = title;
    }

    /**
     * Returns true when the back press was consumed. The default false leaves it to the caller.
     */
    public boolean handleBackPressed(){
        return false;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // The cast throws ClassCastException for any host other than MainActivity.
        activity = (MainActivity) l();
        activity.setToolbarTitle(title);
    }
}
