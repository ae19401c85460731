package com.jaldaria.songbook.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.w;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jaldaria.songbook.R;

public class BusyDialogFragment extends w {
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);
        // A window feature must be requested before content is set, so this happens before the
        // view is returned.
        c().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        b(false);
        return inflater.inflate(R.layout.dialog_fragment_busy, container, false);
    }
}
