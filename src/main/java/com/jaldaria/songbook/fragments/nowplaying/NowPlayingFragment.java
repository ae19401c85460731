/*
 * Shows the now-playing queue with playback controls and mirrors what PlaybackService reports.
 * onCreateView builds the views, loads the queue from the repository into the adapter, then binds
 * a PlaybackConnection; the service answers through the PlaybackListener methods and hands itself
 * over in onServiceReady. User actions go out either as intents to PlaybackService or as
 * repository edits followed by a queue-changed intent. The play button's tag holds the drawable id
 * it shows, and PlayPauseClickListener reads it to choose pause or play, so every icon change here
 * also sets the tag. onDestroyView unbinds, releases the repository and drops the service
 * reference.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.fragments.TitledFragment;
import com.jaldaria.songbook.mediaplayer.PlaybackConnection;
import com.jaldaria.songbook.mediaplayer.PlaybackListener;
import com.jaldaria.songbook.mediaplayer.PlaybackService;
import com.jaldaria.songbook.mediaplayer.PlaybackServiceCallback;
import com.jaldaria.songbook.model.QueueEntry;
import com.jaldaria.songbook.util.Log;

import java.util.List;

public class NowPlayingFragment extends TitledFragment implements PlaylistCallbacks, PlaybackListener, PlaybackServiceCallback {
    private PlaylistAdapter adapter;
    private PlaylistRepository repository;
    private TextView albumNameView;
    private TextView songNameView;
    private TextView durationView;
    private ImageButton playButton;
    /**
     * Passed this fragment as both playback listener and service callback; bound in onCreateView
     * and unbound in onDestroyView.
     */
    private PlaybackConnection playbackController;
    private SeekBar seekBar;

    private View bufferingWheel;
    private View controlsSection;

    private RecyclerView playlistView;

    /**
     * null until the play back service has connected
     */
    PlaybackService playbackService;

    private View rootView;
    /**
     * Package-visible so SeekBarListener can write the elapsed time into it.
     */
    TextView positionView;

    public NowPlayingFragment() {
        super("Now Playing");
    }

    /**
     * Sent after the repository has been edited; the intent carries only the action, no entry id
     * or position.
     */
    private void notifyQueueChanged() {
        Intent intent = new Intent(getContext(), PlaybackService.class);
        intent.setAction("ACTION_QUEUE_CHANGED");
        getContext().startService(intent);
    }

    /**
     * Minutes are not wrapped into hours: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds,
     * "02:05", while 3725000 ms gives "62:05".
     */
    String formatTime(int millis) {
        long minutes = (millis / (1000 * 60));
        long seconds = (millis / 1000) % 60;

        return String.format("%02d:%02d", minutes, seconds);
    }

    private void initPlaybackController() {
        playbackController = new PlaybackConnection(getContext(), this, this);
        playbackController.bind();
    }

    /**
     * An empty queue hides the controls section; a non-empty one leaves its visibility as it was.
     */
    private void refreshQueue() {
        List<QueueEntry> items = repository.loadQueue();
        adapter.setItems(items);
        if (items.size() == 0) {
            controlsSection.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null entry leaves the labels and highlight unchanged; otherwise the adapter highlights the
     * row with this entry id.
     */
    private void showSong(QueueEntry song) {
        if (song != null) {
            albumNameView.setText(song.getAlbum().getName());
            songNameView.setText(song.getSong().getName());
            adapter.setCurrentSong(song.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Needed for onCreateOptionsMenu to be called, which adds the clear-all item.
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragment_now_playing, container, false);
        playlistView = (RecyclerView) rootView.findViewById(R.id.nowPlayingList);
        playlistView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PlaylistAdapter(this);
        playlistView.setAdapter(adapter);
        // Created before refreshQueue runs below, since that reads the queue through it.
        repository = new PlaylistRepository(new DaoFactory(getContext()));
        albumNameView = (TextView) rootView.findViewById(R.id.albumName);
        songNameView = (TextView) rootView.findViewById(R.id.songName);
        positionView = (TextView) rootView.findViewById(R.id.currentPosition);
        durationView = (TextView) rootView.findViewById(R.id.duration);
        controlsSection = rootView.findViewById(R.id.mediaControlsSection);
        bufferingWheel = rootView.findViewById(R.id.bufferringWheel);

        rootView.findViewById(R.id.nextBtn).setOnClickListener(new NextClickListener(this));
        rootView.findViewById(R.id.prevBtn).setOnClickListener(new PrevClickListener(this));

        playButton = (ImageButton) rootView.findViewById(R.id.playBtn);
        // The tag starts as the play icon, so the first tap sends ACTION_PLAY.
        playButton.setTag(R.drawable.ic_play_arrow_white_36dp);
        playButton.setOnClickListener(new PlayPauseClickListener(this));

        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // The queue is loaded before binding, so the list has rows to highlight when the service
        // reports its current song.
        refreshQueue();
        initPlaybackController();
        return rootView;
    }

    @Override
    public void onProgress(int position, int duration) {
        // Max and progress share the unit formatTime expects, milliseconds; setting progress calls
        // SeekBarListener with fromUser false, which updates the elapsed time without seeking.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        durationView.setText(formatTime(duration));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_now_playing, menu);
    }

    @Override
    public void onTrackStarted(QueueEntry track) {
        // Resetting progress also resets the elapsed time text through SeekBarListener.
        seekBar.setProgress(0);
        showSong(track);
    }

    @Override
    public void onTrackBuffered(QueueEntry track, int duration) {
        bufferingWheel.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.ic_pause_white_36dp);
        // Icon and tag change together so the next tap pauses.
        playButton.setTag(R.drawable.ic_pause_white_36dp);
    }

    @Override
    public void onServiceReady(PlaybackService service) {
        // Set before notifyState, so the seek bar can reach the service from this point on.
        this.playbackService = service;
        this.playbackService.notifyState();
        showSong(service.getCurrentSong());
    }

    @Override
    public void onItemRemoved(String id, int position) {
        repository.removeSong(id);
        notifyQueueChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.clearAllMenuItem) {
            // Clear storage, reload the now empty list, which hides the controls, then notify the
            // service.
            repository.clearQueue();
            refreshQueue();
            notifyQueueChanged();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onQueueEmpty() {
        bufferingWheel.setVisibility(View.INVISIBLE);
        Log.debug(getClass(), "queue empty");
        controlsSection.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTrackCompleted(QueueEntry track) {
        // The button stays in its pause state, so a tap here sends ACTION_PAUSE.
        bufferingWheel.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.ic_pause_white_36dp);
        playButton.setTag(R.drawable.ic_pause_white_36dp);
    }

    @Override
    public void onItemPlayed(String id, int position) {
        // play the selected position
        Intent intent = new Intent(getContext(), PlaybackService.class);
        intent.setAction("ACTION_PLAY");
        intent.putExtra("EXTRA_PLAY_POSITION", position);
        getContext().startService(intent);
    }

    @Override
    public void onTrackError(QueueEntry track) {
        bufferingWheel.setVisibility(View.INVISIBLE);
        // Back to the play icon and tag, so the next tap asks for playback again.
        playButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        playButton.setTag(R.drawable.ic_play_arrow_white_36dp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The service reference is cleared after unbinding, so seek drags stop reaching it.
        playbackController.unbind();

        repository.release();
        playbackService = null;
    }

    @Override
    public void onPaused() {
        playButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        playButton.setTag(R.drawable.ic_play_arrow_white_36dp);
    }
}
