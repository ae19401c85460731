/*
 * Drives the playback service end to end and checks the Robolectric media player's state, stream
 * and volume after each step. The inputs are the album screen's buttons, the notification's four
 * action intents, the framework media session's callback binder, the becoming-noisy broadcast and
 * the audio-focus listener. Every test first runs openAlbum(), directly or through
 * queueBothSongs(), because that launches the app and registers the hook that keeps the last
 * created player for player(). Broadcasts, notification intents and session calls are followed by
 * host.settle() or host.advance() before asserting, while focus changes are asserted right after
 * the listener call. notification(), notificationTitle() and tapNotification() all read the
 * notification under id 1212.
 */
package com.jaldaria.songbook.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.net.wifi.WifiManager;
import android.support.v4.media.session.MediaSessionCompat;

import com.jaldaria.songbook.AppHost;
import com.jaldaria.songbook.R;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.NowPlayingQueueDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** PlaybackService fed from the album screen, its controls and interruptions. */
public class PlaybackServiceTest extends PlaybackTest {

    /** Play "Mile Marker" now, then add "Last Exit": the queue is [Mile Marker, Last Exit]. */
    private void queueBothSongs() throws Exception {
        // openAlbum() must come first: it starts the app host and the player-creation hook that
        // player() reads.
        openAlbum();
        tapInRow("Mile Marker", R.id.playNowBtn);
        tapInRow("Last Exit", R.id.addToNowPlayingBtn);
    }

    @Test
    public void addQueuesWithoutPlayingAndPlayNowPlaysInTheForeground() throws Exception {
        openAlbum();
        tapInRow("Last Exit", R.id.addToNowPlayingBtn);
        // Adding alone starts nothing, so the notification still carries the empty-queue title.
        assertEquals("Added to Now Playing", ShadowToast.getTextOfLatestToast());
        assertEquals("Queue Empty", notificationTitle());

        tapInRow("Mile Marker", R.id.playNowBtn);
        assertEquals("Playing", ShadowToast.getTextOfLatestToast());
        assertPlayer(State.STARTED, MILE_MARKER);
        PlaybackService service = (PlaybackService) host.runningService(PlaybackService.class);
        // 1212 is the foreground notification id, the same id notification() looks the
        // notification up under.
        assertEquals(1212, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = notification();
        assertEquals("Mile Marker", notificationTitle());
        assertEquals("1000 Miles", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        List<String> actions = new ArrayList<>();
        for (Notification.Action action : notification.actions) {
            actions.add(String.valueOf(action.title));
        }
        // The indices passed to tapNotification() rely on this order.
        assertEquals(List.of("Previous", "Play", "Pause", "Next"), actions);
    }

    @Test
    public void notificationActionsAndSessionCallbacksDriveThePlayer() throws Exception {
        queueBothSongs();
        // Next from the first of the two queued songs moves to the second.
        tapNotification(3);
        assertPlayer(State.STARTED, LAST_EXIT);
        assertEquals("Last Exit", notificationTitle());
        tapNotification(3); // on the last song Next does nothing
        assertPlayer(State.STARTED, LAST_EXIT);
        tapNotification(0);
        assertPlayer(State.STARTED, MILE_MARKER);
        // Ten seconds in, so the check after Previous shows a restart from 0 and not an untouched
        // position.
        host.advance(Duration.ofSeconds(10));
        tapNotification(0); // on the first song Previous restarts it
        assertPlayer(State.STARTED, MILE_MARKER);
        // Dividing by 1000 compares whole seconds, so a few milliseconds of drift still pass.
        assertEquals(0, player().getCurrentPositionRaw() / 1000);
        // Another ten seconds from the restart, then Pause; resuming must keep that position, 10
        // s.
        host.advance(Duration.ofSeconds(10));
        tapNotification(2);
        assertEquals(State.PAUSED, player().getState());
        tapNotification(1); // resumes where it paused
        assertPlayer(State.STARTED, MILE_MARKER);
        assertEquals(10, player().getCurrentPositionRaw() / 1000);

        // the system hands transport commands to the session through its callback binder
        MediaSessionCompat session = ReflectionHelpers.getField(host.runningService(PlaybackService.class), "mediaSession");
        MediaSession.CallbackStub system = ReflectionHelpers.getField(session.getMediaSession(), "mCbStub");
        system.onNext("android", 1, 1000);
        host.settle();
        assertPlayer(State.STARTED, LAST_EXIT);
        system.onPause("android", 1, 1000);
        host.settle();
        assertEquals(State.PAUSED, player().getState());
        system.onPlay("android", 1, 1000);
        host.settle();
        assertPlayer(State.STARTED, LAST_EXIT);
        system.onPrevious("android", 1, 1000);
        host.settle();
        assertPlayer(State.STARTED, MILE_MARKER);
    }

    @Test
    public void headphonesAndAudioFocusInterruptPlayback() throws Exception {
        queueBothSongs();
        // Unplugging headphones pauses even though the user never pressed Pause.
        host.app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        host.settle();
        assertEquals(State.PAUSED, player().getState());
        tapNotification(1);
        assertEquals(State.STARTED, player().getState());

        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        // The listener from the service's most recent focus request; calling it directly plays the
        // system's part in focus changes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        assertTrue(wifiLock().isHeld()); // resumed after a pause, the stream holds the radio again
        // A transient loss pauses; the following gain resumes, because that pause was not the
        // user's.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(State.PAUSED, player().getState());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.STARTED, player().getState());
        assertTrue(wifiLock().isHeld());
        // A duckable loss keeps playing at reduced volume, 0.2 here, and the next gain restores
        // 1.0.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(State.STARTED, player().getState());
        assertEquals(0.2f, player().getLeftVolume(), 0.001);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1.0f, player().getLeftVolume(), 0.001);
        host.app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        host.settle();
        assertEquals(State.PAUSED, player().getState()); // unplugging after focus came back
        // Play resumes so the user-pause case below starts from playing.
        tapNotification(1);

        // paused by the user: neither regaining focus nor unplugging resumes or changes it
        tapNotification(2);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        host.app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        host.settle();
        assertEquals(State.PAUSED, player().getState());
    }

    @Test
    public void pausingOrStoppingWhileDuckedGivesUpAudioFocus() throws Exception {
        queueBothSongs();
        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // Duck first, so the abandon checked below comes from pausing while ducked.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        tapNotification(2);
        // Pausing gives focus back through the same listener object that requested it.
        assertSame(focus, shadowOf(audio).getLastAbandonedAudioFocusListener());

        tapNotification(1);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // The queue is emptied through the database directly, and the service then learns of it
        // only from ACTION_QUEUE_CHANGED.
        NowPlayingQueueDao queue = new DaoFactory(host.app).nowPlaying();
        queue.clear(); // as "clear all" on Now Playing does
        queue.close();
        host.app.startService(new Intent(host.app, PlaybackService.class).setAction("ACTION_QUEUE_CHANGED"));
        host.settle();
        // END is the shadow player's state once it has been released.
        assertEquals(State.END, player().getState());
        // The test passes only if a late duck after release throws nothing.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK); // one still on its way
    }

    @Test
    public void pausingOrAFocusChangeWhileAStreamPreparesIsHeldUntilItIsPrepared() throws Exception {
        openAlbum();
        // Each stream reports a duration of TRACK_MILLIS and takes 2000 ms to prepare, so it stays
        // in PREPARING until the clock moves past that.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(AppHost.TRACK_MILLIS, 2000));
        tapInRow("Mile Marker", R.id.playNowBtn);
        assertEquals(State.PREPARING, player().getState());
        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        // Ducking during preparation must not stop the pending start: after 3 s, past the 2 s
        // delay, the stream has started.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        host.advance(Duration.ofSeconds(3));
        assertPlayer(State.STARTED, MILE_MARKER);

        tapInRow("Last Exit", R.id.playNowBtn);
        // Pause during preparation: three seconds later the stream is prepared but left unstarted,
        // and Play then starts it.
        tapNotification(2);
        host.advance(Duration.ofSeconds(3));
        assertPlayer(State.PREPARED, LAST_EXIT);
        tapNotification(1);
        assertPlayer(State.STARTED, LAST_EXIT);
    }

    private WifiManager.WifiLock wifiLock() {
        // Reads the service's private player field and, in that object, its wifiLock.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(host.runningService(PlaybackService.class), "player"), "wifiLock");
    }

    @Test
    public void endOfTheQueueStopsAtTheFirstSong() throws Exception {
        queueBothSongs();
        // One second past the track length, so the first song completes and the service moves on
        // to the second.
        host.advance(Duration.ofMillis(AppHost.TRACK_MILLIS + 1000));
        assertPlayer(State.STARTED, LAST_EXIT);
        assertEquals("Last Exit", notificationTitle());
        // Completing the last song leaves the player completed, not wrapped around; Play then
        // begins again from the first song.
        host.advance(Duration.ofMillis(AppHost.TRACK_MILLIS + 1000));
        assertEquals(State.PLAYBACK_COMPLETED, player().getState());
        tapNotification(1);
        assertPlayer(State.STARTED, MILE_MARKER);
    }
}
