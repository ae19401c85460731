/*
 * Wraps a message view that switches between hidden, a loading notice and a tappable error notice.
 * Only the error state has a click listener.
 */
package com.jaldaria.songbook.fragments.common;

import android.view.View;
import android.widget.TextView;

import com.jaldaria.songbook.R;

public class SyncMessageView {
    private final View view;
    private final TextView messageView;

    public SyncMessageView(View view) {
        this.view = view;
        messageView = (TextView)view.findViewById(R.id.syncMessage);
        // Starts hidden, so nothing shows until showLoading or showError is called.
        this.view.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        messageView.setText("Downloading data, please wait...");
        view.setVisibility(View.VISIBLE);
        // Clearing the listener stops a retry passed to an earlier showError from firing while
        // loading.
        view.setOnClickListener(null);
    }

    public void showError(View.OnClickListener retry) {
        messageView.setText("Failed to download data. Tap here to refresh.");
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(retry);
    }

    public void hide() {
        view.setVisibility(View.INVISIBLE);
        view.setOnClickListener(null);
    }
}
