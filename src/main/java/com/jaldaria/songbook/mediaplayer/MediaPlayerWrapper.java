package com.jaldaria.songbook.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.jaldaria.songbook.model.SongEntry;
import com.jaldaria.songbook.util.Log;

import java.io.IOException;

//Handles Audio Focus, Headphone disconnects
public class MediaPlayerWrapper implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * Holds the song id from getId(), not the stream URL. play() compares it to decide whether a
     * paused player can resume.
     */
    private volatile String currentMediaId;
    /**
     * Position in ms to start from. It is saved by pause and stop, applied by seekTo while not
     * playing, and reset to 0 for a new song.
     */
    private volatile int seekPosition;

    // 0: no focus, can't duck; 1: no focus, can duck; 2: focused
    private int audioFocusState = 0;
    /**
     * Set by play() and by a non-duck focus loss while playing, dropped by a pause from another
     * state and by stop. configureMediaPlayer starts a prepared player and then clears it.
     */
    private boolean playWhenReady;
    // one of PlaybackStateCompat's STATE_STOPPED, STATE_PAUSED, STATE_PLAYING and STATE_BUFFERING
    private int state;
    // false from setDataSource until onPrepared; start() must not be called before
    private boolean prepared;

    MediaPlayer mediaPlayer;

    // held while the media is being streamed
    private final WifiManager.WifiLock wifiLock;

    private final Context context;

    private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private volatile boolean receiverRegistered;
    private BroadcastReceiver noisyReceiver = new HeadphoneReceiver(this);

    /**
     * All player events pass through reporter, which drives the progress timer before forwarding
     * to callback.
     */
    PlaybackCallback reporter = new ProgressReporter(this);
    PlaybackCallback callback;

    private AudioManager audioManager;

    public MediaPlayerWrapper(final Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "sample_lock");
    }

    /**
     * Passing false keeps the MediaPlayer for resuming or reuse and releases only the Wi-Fi lock.
     */
    private void releaseResources(final boolean releaseMediaPlayer) {
        Log.debug(getClass(), "releaseResources. releaseMediaPlayer=" + releaseMediaPlayer);

        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // Set to null so that createMediaPlayerIfNeeded builds a fresh player and
            // getCurrentPosition falls back to seekPosition.
            mediaPlayer = null;
        }

        // we can also release the Wifi lock, if we're holding it
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    private void requestAudioFocus() {
        Log.debug(getClass(), "requestAudioFocus");

        // No request is made while focus is held. A denied request leaves the state at 0, so
        // configureMediaPlayer will not start the player.
        if (audioFocusState != 2) {
            // request audio focus for playback
            final int focusResult = audioManager.requestAudioFocus(this,
                    // use the music stream
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus
                    AudioManager.AUDIOFOCUS_GAIN);
            if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusState = 2;
            }
        }
    }

    private void abandonAudioFocus() {
        Log.debug(getClass(), "abandonAudioFocus");
        // Focus is kept only while a focus loss waits to resume playback (playWhenReady); held or
        // ducked, it is given up. State 0 is set only if abandoning succeeded.
        if (!playWhenReady && audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = 0;
        }
    }

    /**
     * Reconfigures MediaPlayer according to audio focus settings and starts/restarts it. This
     * method starts/restarts the MediaPlayer respecting the current audio focus state. So if
     * we have focus, it will play normally; if we don't have focus, it will either leave the
     * MediaPlayer paused or set it to a low volume, depending on what is allowed by the
     * current focus settings.
     */
    private void configureMediaPlayer() {
        Log.debug(getClass(), "configureMediaPlayer. audioFocusState=" + audioFocusState);
        // Without focus, only a playing player is paused; a player still buffering is left alone.
        if (audioFocusState == 0) {
            // If we don't have audio focus and can't duck, we have to pause
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                pause();
            }
        } else {
            // After stop there is no player; a focus change already on its way may still arrive.
            if (audioFocusState == 1 && mediaPlayer != null) {
                mediaPlayer.setVolume(0.2F, 0.2F); // we'll be relatively quiet
            } else if (mediaPlayer != null) {
                // we have full focus
                mediaPlayer.setVolume(1.0F, 1.0F);
            }

            // If we were playing when we lost focus, we need to resume playing. A player still
            // preparing keeps the request until onPrepared.
            if (playWhenReady && prepared) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    Log.debug(getClass(), "configureMediaPlayer starts the player. seeking to " + seekPosition);
                    // pause() gave up the headphone receiver and the Wi-Fi lock; playing takes them
                    // again.
                    registerNoisyReceiver();
                    if (!wifiLock.isHeld()) wifiLock.acquire();
                    // Start directly only when already at seekPosition; otherwise seek first and
                    // let onSeekComplete start it. Example: paused at 42000 and still there, so it
                    // starts. A new song at 0 with the player at 0 also starts.
                    if (seekPosition
                            == mediaPlayer.getCurrentPosition()) {
                        mediaPlayer.start();
                        state = PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        mediaPlayer.seekTo(seekPosition);
                        state = PlaybackStateCompat.STATE_BUFFERING;
                    }
                }
                // Cleared even if the player was already playing, so a later focus change will not
                // restart it.
                playWhenReady = false;
            }
        }

        // Reports on every call, even when the state did not change.
        if (reporter != null) {
            reporter.onStateChanged(state);
        }
    }

    private void createMediaPlayerIfNeeded() {
        Log.debug(getClass(), "createMediaPlayerIfNeeded. needed? " + (mediaPlayer == null));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            // Make sure the media player will acquire a wake-lock while
            // playing. If we don't do that, the CPU might go to sleep while the
            // song is playing, causing playback to stop.
            mediaPlayer.setWakeMode(context.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        } else {
            // reset() returns a reused player to the idle state so that setDataSource can be
            // called again.
            mediaPlayer.reset();
        }
    }

    private void registerNoisyReceiver() {
        // Listen for headphones disconnect: pause playback
        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, noisyFilter);
            receiverRegistered = true;
        }
    }

    private void unregisterNoisyReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Seek MediaPlayer to a position
     *
     * @param position position to seek to
     */
    public void seekTo(int position) {
        Log.debug(getClass(), "seekTo called with " + position);
        // When not playing, the position is only stored and is applied the next time
        // configureMediaPlayer starts the player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (mediaPlayer.isPlaying()) {
                state = PlaybackStateCompat.STATE_BUFFERING;
            }
            // State stays buffering until onSeekComplete starts the player and reports playing.
            mediaPlayer.seekTo(position);

            if (reporter != null) {
                reporter.onStateChanged(state);
            }
        } else {
            this.seekPosition = position;
        }
    }

    /**
     * Start playing the media according to current focus settings.
     */
    public void play(final SongEntry song) {
        playWhenReady = true;

        requestAudioFocus();
        registerNoisyReceiver();

        final String mediaId = song.getId();
        final boolean mediaHasChanged = !TextUtils.equals(mediaId, currentMediaId);
        if (mediaHasChanged) {
            //reset seek
            seekPosition = 0;
            //set new media id
            currentMediaId = mediaId;
        }

        // Resume path: paused, same song, player kept. seekPosition is cleared after
        // configureMediaPlayer has used it.
        if (state == PlaybackStateCompat.STATE_PAUSED && !mediaHasChanged && mediaPlayer != null) {
            configureMediaPlayer();
            seekPosition = 0;
        } else {
            // Reload path: stopped, then buffering once the source is set. The Wi-Fi lock is
            // released first and acquired again after prepareAsync.
            state = PlaybackStateCompat.STATE_STOPPED;
            prepared = false;
            releaseResources(false); // release everything except MediaPlayer

            final String source = song.getUrl();

            try {
                createMediaPlayerIfNeeded();

                state = PlaybackStateCompat.STATE_BUFFERING;

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(source);

                // Starts preparing the MediaPlayer in the background. When
                // it's done, it will call our OnPreparedListener
                // (that is, the onPrepared() method on this class, since we set
                // the listener to 'this').
                //
                // Until the media player is prepared, we *cannot* call start() on it!
                mediaPlayer.prepareAsync();

                // Hold a Wifi lock so the radio stays on while streaming.
                wifiLock.acquire();

                if (reporter != null) {
                    reporter.onStateChanged(state);
                }
            } catch (IOException ex) {
                Log.error(getClass(), ex.toString());
                if (reporter != null) {
                    // The service treats this like a track ending and moves on.
                    reporter.onError(ex.getMessage());
                }
            }
        }
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * Stop the background media playback
     *
     * @param notifyListeners notify listeners
     */
    public void stop(final boolean notifyListeners) {
        // Order: report stopped, save the position, then give up focus, receiver and player. The
        // position must be read before releaseResources(true) drops the player. A pending start
        // is dropped first, so isPlaying is false and focus is given up.
        state = PlaybackStateCompat.STATE_STOPPED;
        playWhenReady = false;

        // Report the new state
        if (notifyListeners && reporter != null) {
            reporter.onStateChanged(state);
        }

        // remember where playback stopped
        seekPosition = getCurrentPosition();

        abandonAudioFocus();

        unregisterNoisyReceiver();
        releaseResources(true);

        // we can also release the Wifi lock, if we're holding it
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public boolean isPlaying() {
        // A pending start counts as playing, so a headphone unplug during buffering still reaches
        // the service.
        return playWhenReady || (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    public int getCurrentPosition() {
        // Falls back to the saved position when no player exists, for example after stop.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : seekPosition;
    }

    public int getDuration() {
        return mediaPlayer != null
                ? mediaPlayer.getDuration()
                : 0;
    }

    /**
     * Pause playback, keeping the media player
     */
    public void pause() {

        // Only a running player is paused and its position saved. From any other state, this drops
        // a pending start and the focus, marks paused and reports it.
        if (state == PlaybackStateCompat.STATE_PLAYING) {

            // Pause media player
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                seekPosition = mediaPlayer.getCurrentPosition();
            }
            // while paused, retain the MediaPlayer
            releaseResources(false);
        } else {
            playWhenReady = false;
        }
        // give up audio focus, unless a focus loss waits to resume playback
        abandonAudioFocus();
        state = PlaybackStateCompat.STATE_PAUSED;

        // Report the new state
        if (reporter != null) {
            reporter.onStateChanged(state);
        }
        // Unregister Headphones disconnect listener
        unregisterNoisyReceiver();

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.debug(getClass(), "onAudioFocusChange. focusChange=" + focusChange);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                audioFocusState = 2;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost audio focus, so note whether playback should resume
                audioFocusState = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ? 1 : 0;
                // Resume later only after a non-duck loss while playing. configureMediaPlayer then
                // pauses now and restarts on regaining focus.
                if (state == PlaybackStateCompat.STATE_PLAYING
                        && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    playWhenReady = true;
                }
                break;
            default:
                Log.debug(getClass(), "onAudioFocusChange: Ignoring unsupported focusChange: " + focusChange);
                break;
        }
        // Runs for every change, including ignored ones.
        configureMediaPlayer();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.debug(getClass(), "onCompletion from MediaPlayer");
        // The media player finished playing the current song, so we go ahead
        // and start the next.
        if (reporter != null) {
            reporter.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.debug(getClass(), "Media player error: what=" + what + ", extra=" + extra);
        if (reporter != null) {
            reporter.onError("MediaPlayer error " + what + " (" + extra + ")");
        }
        // Returning true stops MediaPlayer from also calling onCompletion for this error.
        return true; // true indicates we handled the error
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        Log.debug(getClass(), "onPrepared from MediaPlayer");
        // The media player is done preparing. That means we can start playing if we
        // have audio focus.
        prepared = true;
        configureMediaPlayer();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.debug(getClass(), "onSeekComplete from MediaPlayer:" + mp.getCurrentPosition());
        // Only a seek made while starting (buffering) begins playback.
        if (state == PlaybackStateCompat.STATE_BUFFERING) {
            mediaPlayer.start();
            state = PlaybackStateCompat.STATE_PLAYING;
        }
        if (reporter != null) {
            reporter.onStateChanged(state);
        }
    }

}
