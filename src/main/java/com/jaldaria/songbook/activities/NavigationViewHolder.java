/*
 * Holds one drawer row's icon, title and active indicator, and routes the row's clicks to the
 * listener given at construction. The adapter fills it through setIcon, setTitle and setActive on
 * each bind.
 */
package com.jaldaria.songbook.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaria.songbook.R;

public final class NavigationViewHolder extends RecyclerView.ViewHolder {
  private final ImageView iconView;
  private final TextView titleView;
  private final View activeIndicator;

  public NavigationViewHolder(View view, View.OnClickListener clickListener) {
    super(view);

    this.iconView = (ImageView) view.findViewById(R.id.navigationButton);
    this.titleView = (TextView) view.findViewById(R.id.title);
    this.activeIndicator = view.findViewById(R.id.activeIndicator);

    view.setOnClickListener(clickListener);
  }

  void setIcon(int resource) {
    iconView.setImageResource(resource);
    // The item's position is kept as tag for the click handler
    itemView.setTag(this.getLayoutPosition());
  }

  void setTitle(String title) {
    titleView.setText(title);
  }

  void setActive(boolean active) {
    // INVISIBLE rather than GONE keeps the indicator's space, so the row's layout does not shift
    // when the selection moves.
    int visibility = View.INVISIBLE;
    if (active) visibility = View.VISIBLE;
    activeIndicator.setVisibility(visibility);
  }
}
