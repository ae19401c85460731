/*
 * Checks the main screen reached after launching signed in with a SONGBOOK account: toolbar title,
 * ad, mini player, the drawer's profile and its two entries, and swapping screens from the drawer.
 * Each test starts from a fresh launch past the splash. The helpers read views from the current
 * activity, open the drawer through its content description, and run drawn frames so the drawer
 * finishes sliding before anything is asserted.
 */
package com.jaldaria.songbook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaria.songbook.AppHost;
import com.jaldaria.songbook.AppTest;
import com.jaldaria.songbook.R;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

/** The main screen the launcher reaches when signed in, and its drawer. */
public class MainScreenTest extends AppTest {
    @Before
    public void startSignedIn() throws Exception {
        // The token has the username:password shape SongBookLoginCallback hands over; the profile
        // name asserted later is alice.
        host = AppHost.launch("SONGBOOK", "alice:wonder12");
        // Three seconds lets the splash run its course and open MainActivity.
        host.advance(Duration.ofSeconds(3));
    }

    private String title() {
        // Reads the title view inside the toolbar, the text that changes when a drawer entry swaps
        // the screen.
        return ((TextView) view(R.id.mainToolbar).findViewById(R.id.title)).getText().toString();
    }

    private DrawerLayout drawer() {
        return view(R.id.drawerLayout);
    }

    /** Taps the toolbar's drawer button, found as a user of a screen reader finds it. */
    private void openDrawer() {
        ArrayList<View> buttons = new ArrayList<>();
        // Matches by content description; the first match is taken, so a missing button throws
        // IndexOutOfBoundsException.
        view(R.id.mainToolbar).findViewsWithText(buttons, "Open navigation", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // frames draws the window at each 50 ms step for a second, since the slide only moves as
        // the window is drawn.
        host.click(buttons.get(0)).frames(Duration.ofSeconds(1));
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
    }

    private View entry(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        return ((RecyclerView) view(R.id.navigationHolder)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String entryTitle(int position) {
        return ((TextView) entry(position).findViewById(R.id.title)).getText().toString();
    }

    private boolean active(int position) {
        // VISIBLE counts as active; INVISIBLE and GONE both read as inactive.
        return entry(position).findViewById(R.id.activeIndicator).getVisibility() == View.VISIBLE;
    }

    /** Picasso loads on its own threads: they get real time while the clock runs until the image is in. */
    private int loadedWidth(ImageView image) throws InterruptedException {
        // At most 40 rounds of 100 ms sleep plus 250 ms of clock, about 4 s real and 10 s of clock
        // before the last read.
        for (int i = 0; i < 40 && loadedWidthNow(image) != 16; i++) {
            Thread.sleep(100);
            host.advance(Duration.ofMillis(250));
        }
        return loadedWidthNow(image);
    }

    private static int loadedWidthNow(ImageView image) {
        Drawable drawable = image.getDrawable();
        // -1 stands for no drawable or one without a bitmap, so it never equals 16.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    @Test
    public void mainScreenShowsTitleDrawerWithProfileAdAndMiniPlayer() throws Exception {
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("Library", title());
        assertTrue(view(R.id.adView).isShown());
        assertTrue(view(R.id.playPauseBtn) != null);
        // The profile name sits in the closed drawer, so it is not shown yet.
        assertFalse(view(R.id.profileName).isShown());

        openDrawer();
        TextView name = view(R.id.profileName);
        assertTrue(name.isShown());
        assertEquals("alice", name.getText().toString());
        // The stored picture is the backend's 16 px image; the placeholder is 48 px
        assertEquals(16, loadedWidth((ImageView) view(R.id.profileImage)));
        // Two entries, Library first and active as the starting screen.
        assertEquals(2, ((RecyclerView) view(R.id.navigationHolder)).getAdapter().getItemCount());
        assertEquals("Library", entryTitle(0));
        assertEquals("Now Playing", entryTitle(1));
        assertTrue(active(0));
        assertFalse(active(1));
    }

    @Test
    public void drawerEntriesSwapTheScreenAndMarkTheActiveOne() {
        openDrawer();
        host.click(entry(1)).frames(Duration.ofSeconds(1));
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertEquals("Now Playing", title());
        assertTrue(view(R.id.nowPlayingList).isShown());
        // The library fragment is gone from the hierarchy, so its categories list is not found at
        // all.
        assertTrue(view(R.id.categoriesList) == null);
        assertFalse(active(0));
        assertTrue(active(1));

        openDrawer();
        host.click(entry(0)).frames(Duration.ofSeconds(1));
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertEquals("Library", title());
        // describe walks shown texts in view-tree order, so the three categories must appear
        // adjacent and in this order.
        assertTrue(host.describe().contains("\n  Rock\n  Jazz\n  Classical"));
        assertTrue(active(0));
        assertFalse(active(1));
    }
}
