/*
 * A non-cancelable dialog with no title bar that shows the busy layout. Back presses and touches
 * outside do not dismiss it, so the code that shows it must dismiss it.
 */
package com.jaldaria.songbook.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jaldaria.songbook.R;

public class BusyDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_fragment_busy, container, false);
    }
}
