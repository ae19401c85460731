/*
 * Hosts the signed-in screens: a toolbar with a drawer toggle, a navigation list in the drawer, a
 * fragment holder and a banner ad. onCreate builds the views in order, fills the drawer header
 * from stored settings, and puts the Library fragment in the holder on a fresh start. Drawer
 * clicks reach showLibrary or showNowPlaying through NavigationAdapter, and each of these swaps
 * the holder's fragment and closes the drawer. The ad view follows the activity's pause, resume
 * and destroy calls.
 */
package com.jaldaria.songbook.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.jaldaria.songbook.R;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.SettingsDao;
import com.jaldaria.songbook.fragments.TitledFragment;
import com.jaldaria.songbook.fragments.common.LibraryFragment;
import com.jaldaria.songbook.fragments.nowplaying.NowPlayingFragment;

public class MainActivity extends AppCompatActivity implements NavigationListener {
  private DrawerLayout drawerLayout;
  private ActionBarDrawerToggle drawerToggle;
  private Toolbar toolbar;
  private TextView titleView;
  private AdView adView;

  /**
   * Reads the username and picture from the settings store into the drawer header. Picasso loads
   * the picture asynchronously and shows a placeholder meanwhile. The settings DAO is closed in
   * the finally block, so it is released even if a view lookup throws.
   */
  private void loadProfile() {
    final DaoFactory dao = new DaoFactory(this);
    final SettingsDao settings = dao.settings();
    try {
      ((TextView) findViewById(R.id.profileName)).setText(settings.getValue("username"));
      final String picture = settings.getValue("picture");
      Picasso.with(this)
          .load(picture)
          .placeholder(R.drawable.no_profile_image_white_48dp)
          .into((ImageView) findViewById(R.id.profileImage));
    } finally {
      settings.close();
    }
  }

  private void setupNavigation() {
    RecyclerView navigationHolder = (RecyclerView) findViewById(R.id.navigationHolder);
    navigationHolder.setLayoutManager(new LinearLayoutManager(this));
    // The activity itself is the adapter's NavigationListener, so item clicks come back to
    // showLibrary and showNowPlaying.
    NavigationAdapter adapter = new NavigationAdapter(this);
    navigationHolder.setAdapter(adapter);
  }

  public void setToolbarTitle(String title) {
    titleView.setText(title);
  }

  @Override
  public void showLibrary() {
    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, new LibraryFragment()).commit();
    drawerLayout.closeDrawers();
  }

  @Override
  public void showNowPlaying() {
    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, new NowPlayingFragment()).commit();
    drawerLayout.closeDrawers();
  }

  @Override
  public void onBackPressed() {
    // The current fragment gets the first chance at Back, and only when it returns false does the
    // default handling run, which can finish the activity.
    boolean consumed = ((TitledFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentHolder)).handleBackPressed();
    if (!consumed) super.onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);
    drawerToggle.onConfigurationChanged(config);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    toolbar = (Toolbar) findViewById(R.id.mainToolbar);
    titleView = (TextView) toolbar.findViewById(R.id.title);
    drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
    drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.scrimColor));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // Passing the toolbar lets the toggle draw the drawer icon there and open or close the drawer
    // on a tap. Registering it as a drawer listener keeps the icon in step with swipes.
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    drawerLayout.addDrawerListener(drawerToggle);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    setupNavigation();
    loadProfile();

    // The starting screen is Library, which matches selectedPosition 0 in NavigationAdapter. A
    // recreated activity keeps the screen restored with it.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, new LibraryFragment()).commit();
    }

    this.adView = (AdView) findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
  }

  @Override
  public void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle consumes a tap on the home button to open or close the drawer, and other items go
    // to the default handling.
    if (drawerToggle.onOptionsItemSelected(item)) return true;
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncing after restore makes the toggle's icon match whether the drawer was left open.
    drawerToggle.syncState();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }
}
