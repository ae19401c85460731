package com.jaldaria.songbook.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldaria.songbook.AppHost;
import com.jaldaria.songbook.AppTest;
import com.jaldaria.songbook.R;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Base of the playback tests: the app signed in with the album "1000 Miles" (Rock, '#') open as a
 * user reaches it; the media player the service created last and the service's notification.
 */
public abstract class PlaybackTest extends AppTest {
    protected static final String MILE_MARKER = "https://app-backend.example/files/song-701.wav";
    protected static final String LAST_EXIT = "https://app-backend.example/files/song-702.wav";

    private MediaPlayer lastPlayer;

    /** Launches the app signed in, then taps Rock, the '#' index entry and "1000 Miles". */
    protected void openAlbum() throws Exception {
        host = AppHost.launch("SONGBOOK", "alice:wonder12");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = player);
        host.advance(Duration.ofSeconds(3));
        tap("Rock");
        tap("#");
        tap("1000 Miles");
    }

    /** The shown view with this text in the current window. */
    protected View find(String text) {
        View found = find(host.current().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("No '" + text + "' on " + host.describe());
        }
        return found;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text's nearest clickable view (its list row). */
    protected void tap(String text) {
        View view = find(text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        host.click(view);
    }

    /** Taps a song row's Play or Add button on the album screen. */
    protected void tapInRow(String song, int buttonId) {
        host.click(((View) find(song).getParent()).findViewById(buttonId));
    }

    protected ShadowMediaPlayer player() {
        return shadowOf(lastPlayer);
    }

    /** The player is in this state with this stream. */
    protected void assertPlayer(State state, String url) {
        assertEquals(state, player().getState());
        assertEquals("the stream " + url, DataSource.toDataSource(url), player().getDataSource());
    }

    /** The service's notification, as the notification manager holds it. */
    protected Notification notification() {
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1212);
    }

    protected String notificationTitle() {
        return String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** Taps a notification action: 0 Previous, 1 Play, 2 Pause, 3 Next. */
    protected void tapNotification(int action) throws Exception {
        notification().actions[action].actionIntent.send();
        host.settle();
    }

    protected int tag(int buttonId) {
        return (Integer) view(buttonId).getTag();
    }

    protected static final int PLAY_ICON = R.drawable.ic_play_arrow_white_36dp;
    protected static final int PAUSE_ICON = R.drawable.ic_pause_white_36dp;
}
