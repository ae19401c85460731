/*
 * Runs the library inside MainActivity with alice signed in through SONGBOOK before each test. It
 * taps categories, index letters and albums in RecyclerViews and checks the rows against the
 * backend's data, the year and new badge, back steps, rotation and the sync message shown when a
 * download fails. Row helpers read views by adapter position, so rows must be laid out; tapLetter
 * scrolls the index first for that reason. Failures come from stopping the backend or storing a
 * token it refuses, and signInAgain stores a valid token before a retry tap; some tests count or
 * delete rows in the database directly.
 */
package com.jaldaria.songbook.fragments.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaria.songbook.AppHost;
import com.jaldaria.songbook.AppTest;
import com.jaldaria.songbook.R;
import com.jaldaria.songbook.backend.BackendServer;
import com.jaldaria.songbook.contentprovider.music.uri.AlbumsUri;
import com.jaldaria.songbook.contentprovider.music.uri.CategoriesUri;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.SettingsDao;
import com.jaldaria.songbook.songbookservice.AuthService;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The library in MainActivity (categories, albums by letter, an album), its back key and sync errors. */
public class LibraryTest extends AppTest {
    /**
     * Text of the tappable sync message, expected both where nothing is listed and before a retry.
     */
    private static final String SYNC_ERROR = "Failed to download data. Tap here to refresh.";

    @Before
    public void startSignedIn() throws Exception {
        // Launched with alice's SONGBOOK credentials, so splash leads to the library rather than
        // sign-in.
        host = AppHost.launch("SONGBOOK", "alice:wonder12");
    }

    private void splash() {
        // The three-second splash delay; a test may stop the backend before calling this so the
        // first sync fails.
        host.advance(Duration.ofSeconds(3));
    }

    private RecyclerView list(int id) {
        return view(id);
    }

    /** The texts of one view in every row the list holds, in order. */
    private List<String> texts(int listId, int textId) {
        RecyclerView list = list(listId);
        List<String> texts = new ArrayList<>();
        // Counts from the adapter but reads each row's view, so every row in the adapter must be
        // laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and reading
     * itemView then fails the test.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int listId, int textId, String text) {
        // The row is found by its text, so that text must be listed.
        host.click(row(list(listId), texts(listId, textId).indexOf(text)));
    }

    /** Scrolls the index to a letter as a user does, then taps it. */
    private void tapLetter(String letter) {
        // '#' sits at position 0 and letters follow from 1, so 'T' scrolls to 'T' - 'A' + 1 = 20;
        // the scroll makes the entry a laid-out child.
        list(R.id.indexList).scrollToPosition(letter.equals("#") ? 0 : letter.charAt(0) - 'A' + 1);
        host.settle();
        RecyclerView index = list(R.id.indexList);
        // Searches laid-out children by label rather than position, since the scroll may leave the
        // letter anywhere on screen.
        for (int i = 0; i < index.getChildCount(); i++) {
            if (((TextView) index.getChildAt(i).findViewById(R.id.indexLabel)).getText().toString().equals(letter)) {
                host.click(index.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no index entry " + letter + " in " + host.describe());
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean syncMessageShown() {
        return view(R.id.syncMessageHolder).isShown();
    }

    private void storeToken(String token) {
        // Writes the token through its own DAO and closes it, so the app's next sync reads this
        // value.
        SettingsDao settings = new DaoFactory(host.app).settings();
        settings.putValue("token", token);
        settings.close();
    }

    /** A sign-in sets the account up again (the restarted backend knows no token issued before). */
    private void signInAgain() {
        // The same SONGBOOK sign-in the tests launch with; settle lets it store the new token
        // before the retry.
        AuthService.start(host.app, "SONGBOOK", "alice:wonder12");
        host.settle();
    }

    private int count(android.net.Uri uri) {
        // Counts rows through the provider, independent of what the lists show.
        try (Cursor cursor = host.app.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void categoriesAreSyncedIntoATwoColumnGrid() {
        splash();
        assertEquals(List.of("Rock", "Jazz", "Classical"), texts(R.id.categoriesList, R.id.categoryName));
        RecyclerView grid = list(R.id.categoriesList);
        // Two columns: rows 0 and 1 share a top and row 2 starts lower.
        assertEquals(row(grid, 0).getTop(), row(grid, 1).getTop());
        assertTrue(row(grid, 2).getTop() > row(grid, 0).getTop());
        assertFalse(syncMessageShown());
    }

    @Test
    public void categoriesWithBackendDownAndNothingStoredShowErrorAndATapRetries() throws Exception {
        // With the backend stopped before the splash, the first sync fails with no categories
        // stored, so the message shows over an empty list.
        BackendServer.stop();
        splash();
        assertTrue(syncMessageShown());
        assertEquals(SYNC_ERROR, text(R.id.syncMessage));
        assertEquals(0, list(R.id.categoriesList).getAdapter().getItemCount());

        BackendServer.start();
        signInAgain();
        // Tapping the message holder retries the download.
        host.click(view(R.id.syncMessageHolder));
        assertEquals(List.of("Rock", "Jazz", "Classical"), texts(R.id.categoriesList, R.id.categoryName));
        assertFalse(syncMessageShown());
    }

    @Test
    public void albumsOfACategoryByFirstLetterWithAllPagesStored() {
        splash();
        tap(R.id.categoriesList, R.id.categoryName, "Rock");
        assertEquals("Rock", text(R.id.categoryTitle));
        // Before a letter is tapped only '1000 Miles' is listed; it is also in the '#' group used
        // later.
        assertEquals(List.of("1000 Miles"), texts(R.id.albumsList, R.id.albumName));

        tapLetter("T");
        // Tidal Lights and Tin Soldiers come on the backend's second page for Rock 'T'
        assertEquals(List.of("Thunder Valley", "Tidal Lights", "Tin Soldiers", "the quiet hours"),
                texts(R.id.albumsList, R.id.albumName));
        // The new badge is expected exactly on rows whose year text matches the current calendar
        // year, so the check holds in any year.
        String thisYear = "Year: " + Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = texts(R.id.albumsList, R.id.albumYear);
        RecyclerView albums = list(R.id.albumsList);
        for (int i = 0; i < years.size(); i++) {
            boolean badge = row(albums, i).findViewById(R.id.newImg).getVisibility() == View.VISIBLE;
            // The year text is the failure message, so a mismatch names the row.
            assertEquals(years.get(i), thisYear.equals(years.get(i)), badge);
        }
        // A null year reads 'Unknown', and the lower-case 'the quiet hours' comes last.
        assertEquals(List.of("Year: 1987", "Year: 2026", "Year: Unknown", "Year: 2011"), years);
        assertFalse(view(R.id.message).isShown());

        // No Rock album starts with Q: an empty list and a message naming the letter, with no sync
        // error.
        tapLetter("Q");
        assertEquals(0, albums.getAdapter().getItemCount());
        assertTrue(view(R.id.message).isShown());
        assertEquals("No albums starting with 'Q'", text(R.id.message));
        assertFalse(syncMessageShown());
    }

    @Test
    public void anAlbumShowsNameYearArtAndSongs() throws Exception {
        splash();
        tap(R.id.categoriesList, R.id.categoryName, "Rock");
        tapLetter("T");
        tap(R.id.albumsList, R.id.albumName, "Thunder Valley");
        assertEquals("Thunder Valley", text(R.id.albumName));
        assertEquals("Year: 1987", text(R.id.albumYear));
        assertEquals(List.of("Storm Front", "Echo Canyon"), texts(R.id.songsList, R.id.songName));
        assertFalse(syncMessageShown());
        // The album art is the backend's 16 px image; the placeholder is larger
        ImageView art = view(R.id.albumArt);
        // Sleeps in real time as well as advancing the clock, for at most 40 rounds of 100 ms, and
        // stops once width reports 16.
        for (int i = 0; i < 40 && width(art) != 16; i++) {
            Thread.sleep(100);
            host.advance(Duration.ofMillis(250));
        }
        assertEquals(16, width(art));
    }

    private static int width(ImageView image) {
        Drawable drawable = image.getDrawable();
        // -1 for a missing or non-bitmap drawable, so it never equals 16.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    @Test
    public void backStepsFromAlbumToAlbumsToCategoriesThenLeaves() {
        splash();
        Activity main = host.current();
        tap(R.id.categoriesList, R.id.categoryName, "Rock");
        tapLetter("T");
        tap(R.id.albumsList, R.id.albumName, "Tin Soldiers");
        assertEquals("Year: Unknown", text(R.id.albumYear));
        assertEquals(List.of("March On"), texts(R.id.songsList, R.id.songName));

        // The first back stays in the same MainActivity and returns to Rock's album list, still
        // holding the T albums.
        host.pressBack();
        assertSame(main, host.current());
        assertEquals("Rock", text(R.id.categoryTitle));
        assertTrue(texts(R.id.albumsList, R.id.albumName).contains("Tin Soldiers"));

        host.pressBack();
        assertEquals(List.of("Rock", "Jazz", "Classical"), texts(R.id.categoriesList, R.id.categoryName));
        assertFalse(main.isFinishing());

        // Only the third back, from the categories, finishes the activity.
        host.pressBack();
        assertTrue(main.isFinishing());
    }

    @Test
    public void turningTheDeviceKeepsTheLibraryScreenAndItsBackSteps() {
        splash();
        // Rotating at each level checks that the screen and its back steps survive recreation.
        host.rotate();
        assertEquals(List.of("Rock", "Jazz", "Classical"), texts(R.id.categoriesList, R.id.categoryName));
        tap(R.id.categoriesList, R.id.categoryName, "Rock");
        tapLetter("T");
        tap(R.id.albumsList, R.id.albumName, "Tin Soldiers");
        host.rotate();
        assertEquals(List.of("March On"), texts(R.id.songsList, R.id.songName));

        host.pressBack();
        host.rotate();
        assertEquals("Rock", text(R.id.categoryTitle));
        assertTrue(texts(R.id.albumsList, R.id.albumName).contains("Tin Soldiers"));
        host.pressBack();
        assertEquals(List.of("Rock", "Jazz", "Classical"), texts(R.id.categoriesList, R.id.categoryName));
        // One child in the fragment holder: the screens restored after rotation do not stack.
        assertEquals(1, ((ViewGroup) view(R.id.fragmentHolder)).getChildCount());
    }

    @Test
    public void refusedTokenShowsSyncErrorsWhereNothingIsListedAndATapRetries() {
        splash();
        tap(R.id.categoriesList, R.id.categoryName, "Rock");
        // A token the backend refuses makes the next downloads fail.
        storeToken("expired");

        tapLetter("A");
        assertTrue(syncMessageShown());
        assertEquals(SYNC_ERROR, text(R.id.syncMessage));
        // With nothing stored for 'A', the empty message and the sync error show together.
        assertEquals("No albums starting with 'A'", text(R.id.message));

        // '#' albums were stored earlier in this test, so '1000 Miles' is still tappable, while
        // its songs were not, leaving an empty list under the error.
        tapLetter("#");
        tap(R.id.albumsList, R.id.albumName, "1000 Miles");
        assertEquals(SYNC_ERROR, text(R.id.syncMessage));
        assertTrue(syncMessageShown());
        assertEquals(0, list(R.id.songsList).getAdapter().getItemCount());

        signInAgain();
        host.click(view(R.id.syncMessageHolder));
        // With a valid token, the retry tap fills the songs and hides the message.
        assertEquals(List.of("Mile Marker", "Last Exit"), texts(R.id.songsList, R.id.songName));
        assertFalse(syncMessageShown());

        // Categories are stored, so their failing sync leaves them on screen with no message
        storeToken("expired");
        host.pressBack();
        host.pressBack();
        assertEquals(List.of("Rock", "Jazz", "Classical"), texts(R.id.categoriesList, R.id.categoryName));
        assertFalse(syncMessageShown());
    }

    @Test
    public void aSecondSyncInsertsOnlyTheRowsNotStored() {
        splash();
        tap(R.id.categoriesList, R.id.categoryName, "Rock");
        tapLetter("T");
        // As if an earlier sync had stopped before the second page
        SQLiteDatabase database = host.app.openOrCreateDatabase("songbook", 0, null);
        database.delete("albums_tbl", "_id = ?", new String[]{"5"});
        database.close();
        assertEquals(3, count(AlbumsUri.albumsUri("Rock", "T")));

        // Tapping T again syncs; the count returns to 4 and no more, so only the missing row was
        // inserted.
        tapLetter("T");
        assertEquals(List.of("Thunder Valley", "Tidal Lights", "Tin Soldiers", "the quiet hours"),
                texts(R.id.albumsList, R.id.albumName));
        assertEquals(4, count(AlbumsUri.albumsUri("Rock", "T")));

        host.pressBack();
        assertEquals(List.of("Rock", "Jazz", "Classical"), texts(R.id.categoriesList, R.id.categoryName));
        // Back among the categories there are still 3 category rows, so syncing them again added
        // no duplicates.
        assertEquals(3, count(CategoriesUri.categoriesUri()));
    }
}
