/*
 * Opens an album, starts a song with its play-now button and checks that the mini player bar
 * appears with that song's name, that its button pauses and resumes the shadowed MediaPlayer while
 * swapping the icon tag, and that starting another song updates the name.
 */
package com.jaldaria.songbook.fragments.mediacontroller;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.mediaplayer.PlaybackTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The mini player under the library shows the current song and plays or pauses it. */
public class MiniPlayerTest extends PlaybackTest {

    @Test
    public void showsTheCurrentSongAndPlaysOrPauses() throws Exception {
        openAlbum();
        tapInRow("Mile Marker", R.id.playNowBtn);
        View bar = view(R.id.mediaFragmentViewGroup);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Mile Marker", ((TextView) bar.findViewById(R.id.songName)).getText().toString());
        // The song is already playing, so the button shows pause.
        assertEquals(PAUSE_ICON, tag(R.id.playPauseBtn));

        host.click(view(R.id.playPauseBtn));
        assertEquals(State.PAUSED, player().getState());
        assertEquals(PLAY_ICON, tag(R.id.playPauseBtn));
        host.click(view(R.id.playPauseBtn));
        assertEquals(State.STARTED, player().getState());
        assertEquals(PAUSE_ICON, tag(R.id.playPauseBtn));

        tapInRow("Last Exit", R.id.playNowBtn);
        assertEquals("Last Exit", ((TextView) bar.findViewById(R.id.songName)).getText().toString());
    }
}
