/*
 * Runs playback as a foreground service. It loads the queue from PlaylistRepository, keeps a queue
 * index and the current song, and drives MediaPlayerWrapper. Commands come from start intents in
 * onStartCommand, from media session callbacks through SessionCallback, and from bound clients
 * calling seekTo or notifyState. The wrapper reports back through the PlaybackCallback methods
 * here, which record the state and pass it on to the registered PlaybackListeners. One
 * notification id is reused throughout, so each update replaces the foreground notice.
 */
package com.jaldaria.songbook.mediaplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.Toast;

import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.fragments.nowplaying.PlaylistRepository;
import com.jaldaria.songbook.model.QueueEntry;
import com.jaldaria.songbook.util.Log;

import java.util.List;

public class PlaybackService extends Service implements PlaybackCallback {

    private MediaNotifier notifier;

    private MediaSessionCompat mediaSession;

    private PlaylistRepository songRepository;
    private MediaPlayerWrapper player;

    private List<QueueEntry> queue;
    private int queueIndex;
    private QueueEntry currentSong;
    /**
     * The last status given to onStateChanged, including 1010 and 1011; notifyState replays it.
     */
    private int playbackState;

    private PlaybackListenerRegistry listeners = new PlaybackListenerRegistry(2);

    private NotificationManagerCompat foregroundNotice;

    public void addListener(final PlaybackListener listener) {
        this.listeners.addListener(listener);
    }

    public void removeListener(final PlaybackListener listener) {
        this.listeners.removeListener(listener);
    }

    private void setupMediaSession() {

        mediaSession = new MediaSessionCompat(this, "songbook playback service");
        mediaSession.setCallback(new SessionCallback(this));
        mediaSession.setActive(true);

        // The notifier must exist before startForeground below. At that point in onCreate the
        // queue is not loaded yet, so currentSong is null and the first notice is the queue-empty
        // one.
        notifier = new MediaNotifier(this, mediaSession);

        // Keep the service in the foreground
        startForeground(1212, notifier.buildNotification(currentSong));
    }

    private void updateNotification() {
        foregroundNotice = NotificationManagerCompat.from(this);
        // Uses the same id, 1212, as startForeground, so this replaces the foreground
        // notification.
        foregroundNotice.notify(1212, notifier.buildNotification(currentSong));
    }

    private void loadQueue() {
        queue = songRepository.loadQueue();
        // An empty queue reports 1010, so listeners hide their bar, and the notification switches
        // to its queue-empty form.
        if (queue.size() == 0) {
            onStateChanged(1010);
            currentSong = null;
            updateNotification();
        }
    }

    private void onQueueChanged() {
        loadQueue();
        // If the queue is empty or the current song can't be found near the index, reset to the
        // start and stop the player, reporting stopped.
        if (queue.size() == 0 || !isCurrentSongInQueue()) {
            queueIndex = 0;
            currentSong = null;

            player.stop(true);
        } else {
            // checked again once the index has been adjusted
            isCurrentSongInQueue();
        }
    }

    /**
     * Returns false only when currentSong is set, queueIndex is at or past the end, and the entry
     * before it doesn't match; a null currentSong counts as present. A match one slot back moves
     * queueIndex there, and a different song at the index gets played. Example: the current song
     * is at index 3 and an earlier entry is removed, so the song is now at 2. queue.get(3) differs
     * and queue.get(2) matches, so queueIndex becomes 2.
     */
    private boolean isCurrentSongInQueue() {
        boolean result = true;
        if (currentSong != null) {
            if (queueIndex < queue.size() && currentSong.getId().equals(queue.get(queueIndex).getId())) {
                //if song at queue index is also the current song
                result = true;
            } else if (queueIndex > 0 && currentSong.getId().equals(queue.get(queueIndex - 1).getId())) {
                //if the item before the index was the current song
                queueIndex--;

            } else if (queueIndex >= queue.size()) {
                //current index is past the end of the queue
                result = false;
            } else {
                playCurrent();
            }
        }
        return result;
    }

    final void playCurrent() {
        Log.debug(getClass(), "play " + queueIndex);
        // An index at or past the end of the queue does nothing.
        if (queueIndex < queue.size()) {
            currentSong = queue.get(queueIndex);

            // Listeners hear "track started" right after play begins preparing; buffering and
            // playing arrive later through onStateChanged.
            player.play(currentSong.getSong());

            listeners.notifyTrackStarted(currentSong);
            updateNotification();

        }
    }

    final void pausePlayback() {
        player.pause();
    }

    final void playPrevious() {
        Log.debug(getClass(), "prev");
        // At index 0, previous replays the first song instead of wrapping around.
        if (queueIndex != 0) {
            queueIndex--;
        }
        playCurrent();
    }

    final void playNext() {
        Log.debug(getClass(), "next");
        // On the last song, next does nothing; the queue does not wrap.
        if (queueIndex + 1 < queue.size()) {
            queueIndex++;
            playCurrent();
        }
    }

    @Override
    public void onCompletion() {

        Log.debug(getClass(), "onCompletion");
        // Advances when a track ends or fails. After the last track, the index goes back to 0 and
        // status 1011 tells listeners the queue finished, without starting playback.
        if (queueIndex + 1 < queue.size()) {
            playNext();
        } else {
            queueIndex = 0;
            onStateChanged(1011);
        }
    }

    @Override
    public void onStateChanged(int status) {

        // The status is recorded before dispatch, so notifyState can replay any code, even one
        // that is not forwarded.
        playbackState = status;
        Log.debug(getClass(), "state: " + status);
        // Only these codes reach listeners; STATE_STOPPED updates playbackState but is not
        // forwarded.
        switch (status) {
            case PlaybackStateCompat.STATE_PAUSED:
                listeners.notifyPaused();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                // Playing reaches listeners as "track buffered", with the duration read from the
                // player at this moment.
                listeners.notifyTrackBuffered(currentSong, player.getDuration());
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                listeners.notifyTrackLoading(currentSong);
                break;
            case 1010: // queue is empty
                listeners.notifyQueueEmpty();
                break;
            case 1011: // end of the queue reached
                listeners.notifyTrackCompleted(currentSong);
                break;
        }
    }

    @Override
    public void onError(String message) {
        Log.error(getClass(), "error:" + message);
        // An error is handled like a completion: the failing song is skipped and the next one
        // plays, or the queue ends.
        Toast.makeText(this, "Error playing song", Toast.LENGTH_SHORT).show();
        this.onCompletion();
    }

    @Override
    public void onBecomingNoisy() {
        // The headphones went away while playing; the player is paused and keeps its position.
        this.pausePlayback();
    }

    @Override
    public void onProgress(int position) {
        listeners.notifyProgress(position, player.getDuration());
    }

    public void notifyState() {
        // Example: if the last state was playing, this resends trackBuffered with the current duration.
        onStateChanged(playbackState);
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    public QueueEntry getCurrentSong() {
        return currentSong;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder around this service; clients reach the service through
        // getService.
        return new PlaybackBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        songRepository = new PlaylistRepository(new DaoFactory(this));
        player = new MediaPlayerWrapper(this);
        player.setCallback(this);

        setupMediaSession();

        // loadQueue needs the notifier for its empty-queue notice, so it runs after
        // setupMediaSession. The first entry becomes current but doesn't play.
        loadQueue();
        queueIndex = 0;
        currentSong = queue.size() == 0 ? null : queue.get(queueIndex);
        updateNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown order: drop the foreground notice, release the session and the repository, then
        // stop the player and report stopped, which onStateChanged records but does not forward.
        // Last, the listeners are cleared.
        stopForeground(true);
        mediaSession.release();
        songRepository.release();
        player.stop(true);
        listeners.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        // START_STICKY restarts hand in a null intent, and nothing is done for it.
        if (intent != null) {
            // Actions not listed here are ignored.
            switch (intent.getAction()) {
                case "ACTION_PLAY":
                    // EXTRA_PLAY_POSITION picks a queue index, and -1 or a missing extra keeps the
                    // current one. Example: position 4 sets queueIndex to 4 and plays that entry.
                    if (intent.getIntExtra("EXTRA_PLAY_POSITION", -1) != -1) {
                        queueIndex = intent.getIntExtra("EXTRA_PLAY_POSITION", -1);
                    }
                    playCurrent();
                    break;
                case "ACTION_PAUSE":
                    pausePlayback();
                    break;
                case "ACTION_NEXT":
                    playNext();
                    break;
                case "ACTION_PREV":
                    playPrevious();
                    break;
                case "ACTION_QUEUE_CHANGED":
                    onQueueChanged();
                    break;
                case "ACTION_QUEUE_CHANGED_PLAY_LAST":
                    onQueueChanged();
                    // After reloading, the last entry plays; for example, a song just appended to
                    // a queue of 5 plays from index 4.
                    queueIndex = queue.size() - 1;
                    playCurrent();
                    break;
            }
        }
        // Asks the system to recreate the service after it is killed; onStartCommand then receives
        // a null intent.
        return Service.START_STICKY;
    }

}
