/*
 * Drives the drawer's navigation list from two parallel tables of icons and titles, one row per
 * entry, and marks the selected row. A click reads the row's position from its view tag. Position
 * 0 asks the listener for Library and any other position asks for Now Playing, and then the
 * selection moves to that row.
 */
package com.jaldaria.songbook.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;

public class NavigationAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  private static final int[] ICON_RES = {
      R.drawable.songbook_logo_48dp,
      R.drawable.ic_play_circle_outline_white_48dp
  };
  private static final String[] TITLES = {
      "Library",
      "Now Playing"
  };

  /**
   * Starts at 0 so the Library row is marked, which matches the screen MainActivity shows first.
   */
  private int selectedPosition = 0;

  private final NavigationListener listener;

  public NavigationAdapter(NavigationListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return ICON_RES.length;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createNavigationViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindNavigationItem((NavigationViewHolder) holder, position);
  }

  public void bindNavigationItem(NavigationViewHolder holder, int position) {
    holder.setIcon(ICON_RES[position]);
    holder.setTitle(TITLES[position]);
    holder.setActive(position == selectedPosition);
  }

  public NavigationViewHolder createNavigationViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.list_item_navigation, parent, false);

    return new NavigationViewHolder(view, this);
  }

  public void setSelectedPosition(int position) {
    int oldPosition = this.selectedPosition;
    this.selectedPosition = position;
    // Both the new row and the old row are rebound so the indicator moves. When the position is
    // unchanged, the same row is notified twice.
    notifyItemChanged(position);
    notifyItemChanged(oldPosition);
  }

  @Override
  public void onClick(View view) {
    int position = (Integer) view.getTag();
    if (position == 0) listener.showLibrary();
    else listener.showNowPlaying();
    setSelectedPosition(position);
  }
}
