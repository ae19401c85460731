/*
 * Fills the playback queue from the album screen, opens Now Playing from the navigation drawer and
 * checks the rows, the one marked current, the controls under the list, and the shadowed
 * MediaPlayer's state and position. Tapping a row, prev or next switches songs, and the seek bar
 * is tapped with synthetic touch events. Deleting rows keeps or moves the current song, and clear
 * all empties the queue, ends the player and hides the mini player.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.mediaplayer.PlaybackTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Now Playing screen (NowPlayingFragment) over the queue the album screen filled. */
public class NowPlayingTest extends PlaybackTest {

    /** Opens the drawer (without its slide animation, which Robolectric does not draw) and taps Now Playing. */
    private void openNowPlaying() {
        ((DrawerLayout) view(R.id.drawerLayout)).openDrawer(Gravity.START, false);
        host.settle();
        tap("Now Playing");
    }

    private ViewGroup rows() {
        return view(R.id.nowPlayingList);
    }

    /** Each row's song name, with a '*' on the one marked current. */
    private List<String> queue() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            View row = rows().getChildAt(i);
            // The current row is recognised by a background created from colorPrimaryDark.
            boolean marked = shadowOf(row.getBackground()).getCreatedFromResId() == R.color.colorPrimaryDark;
            rows.add((marked ? "*" : "") + ((TextView) row.findViewById(R.id.songName)).getText());
        }
        return rows;
    }

    /** A text of the controls under the list. */
    private String text(int id) {
        // songName is also an id inside each row, so the lookup is limited to the controls
        // section.
        return String.valueOf(((TextView) view(R.id.mediaControlsSection).findViewById(id)).getText());
    }

    private void deleteRow(int row) {
        host.click(rows().getChildAt(row).findViewById(R.id.deleteBtn));
    }

    @Test
    public void listsTheQueueMarksTheCurrentSongAndControlsPlayback() throws Exception {
        openAlbum();
        tapInRow("Mile Marker", R.id.playNowBtn);
        // Play now starts Mile Marker; add only appends Last Exit, so it is queued but not played.
        tapInRow("Last Exit", R.id.addToNowPlayingBtn);
        openNowPlaying();
        assertEquals(List.of("*Mile Marker", "Last Exit"), queue());
        assertEquals("Mile Marker", text(R.id.songName));
        assertEquals("1000 Miles", text(R.id.albumName));
        assertEquals(PAUSE_ICON, tag(R.id.playBtn)); // caught up with the playing service on binding

        // Tapping the second row plays it and moves the mark.
        host.click(rows().getChildAt(1));
        assertPlayer(State.STARTED, LAST_EXIT);
        assertEquals(List.of("Mile Marker", "*Last Exit"), queue());
        assertEquals("Last Exit", text(R.id.songName));

        host.click(view(R.id.playBtn));
        assertEquals(State.PAUSED, player().getState());
        assertEquals(PLAY_ICON, tag(R.id.playBtn));
        host.click(view(R.id.playBtn));
        assertEquals(State.STARTED, player().getState());
        // prev from Last Exit goes back to Mile Marker; next below returns, both starting
        // playback.
        host.click(view(R.id.prevBtn));
        assertPlayer(State.STARTED, MILE_MARKER);
        assertEquals(List.of("*Mile Marker", "Last Exit"), queue());
        host.click(view(R.id.nextBtn));
        assertPlayer(State.STARTED, LAST_EXIT);

        // the user taps the seek bar a third of the way along
        SeekBar seekBar = view(R.id.seekBar);
        // x is the left padding plus a third of the track width between the paddings.
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 3f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a tap at x.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        host.settle();
        int position = seekBar.getProgress() / 1000;
        // A third of the 03:00 song is 180 / 3 = 60 s; the 2 s tolerance allows for pixels
        // rounding to progress.
        assertEquals(60, position, 2);
        // For example, 60 s shows as 01:00.
        assertEquals(String.format("%02d:%02d", position / 60, position % 60), text(R.id.currentPosition));
        // The player has moved to the same second as the bar.
        assertEquals(position, player().getCurrentPositionRaw() / 1000);
        host.advance(Duration.ofSeconds(1)); // the progress timer ticks on its own thread
        assertEquals("03:00", text(R.id.duration));
    }

    @Test
    public void deletingRowsKeepsOrMovesTheCurrentSongAndClearAllEmptiesTheQueue() throws Exception {
        openAlbum();
        tapInRow("Mile Marker", R.id.playNowBtn);
        tapInRow("Last Exit", R.id.addToNowPlayingBtn);
        tapInRow("Mile Marker", R.id.addToNowPlayingBtn);
        openNowPlaying();
        host.click(rows().getChildAt(1));
        // Ten seconds into Last Exit, so the position check after the delete shows playback was
        // not restarted.
        host.advance(Duration.ofSeconds(10));

        deleteRow(0); // a row before the current one: the current song plays on
        assertEquals(List.of("*Last Exit", "Mile Marker"), queue());
        assertPlayer(State.STARTED, LAST_EXIT);
        assertEquals(10, player().getCurrentPositionRaw() / 1000);
        // Last Exit is now row 0; deleting it gives its place to Mile Marker, which starts.
        deleteRow(0); // the current song: the one taking its place plays
        assertPlayer(State.STARTED, MILE_MARKER);
        assertEquals(List.of("*Mile Marker"), queue());

        // The clear-all menu item empties the queue; then the controls hide, the player reaches
        // END and the notification reports the empty queue.
        shadowOf(host.current()).clickMenuItem(R.id.clearAllMenuItem);
        host.settle();
        assertEquals(List.of(), queue());
        assertEquals(View.INVISIBLE, view(R.id.mediaControlsSection).getVisibility());
        assertEquals(State.END, player().getState());
        assertEquals("Queue Empty", notificationTitle());
        assertEquals(View.INVISIBLE, view(R.id.mediaFragmentViewGroup).getVisibility()); // the mini player
    }
}
