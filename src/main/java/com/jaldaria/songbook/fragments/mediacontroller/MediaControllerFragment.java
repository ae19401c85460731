/*
 * Shows the playback bar and keeps it in step with the playback service. When its view is created
 * it binds through a PlaybackConnection, handing itself over as both the service-ready callback
 * and the playback listener, and it unbinds when the view is destroyed. Service events switch the
 * play/pause button between its two icons, show the current song name, and hide or show the whole
 * bar. The button's tag always mirrors its icon, because PlayButtonListener reads the tag to
 * choose between pausing and playing.
 */
package com.jaldaria.songbook.fragments.mediacontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.model.QueueEntry;
import com.jaldaria.songbook.mediaplayer.PlaybackConnection;
import com.jaldaria.songbook.mediaplayer.PlaybackListener;
import com.jaldaria.songbook.mediaplayer.PlaybackService;
import com.jaldaria.songbook.mediaplayer.PlaybackServiceCallback;

public class MediaControllerFragment extends Fragment implements PlaybackListener, PlaybackServiceCallback {
    private PlaybackConnection playbackConnection;
    private PlaybackService playbackService;

    private ImageButton playPauseButton;
    private View mediaViewGroup;

    private TextView songNameView;

    private void connectToService() {
        // The fragment is passed twice: once as the callback told when the service is ready, and
        // once as the listener for playback events.
        playbackConnection = new PlaybackConnection(getContext(), this, this);
        playbackConnection.bind();
    }

    private void showSongName(final QueueEntry song) {
        // A null song leaves the previously shown name in place.
        if (song != null) {
            songNameView.setText(song.getSong().getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_media_controller, container, false);

        songNameView = (TextView) view.findViewById(R.id.songName);
        mediaViewGroup = view.findViewById(R.id.mediaFragmentViewGroup);

        playPauseButton = (ImageButton) view.findViewById(R.id.playPauseBtn);
        // The tag starts as the play icon, so the first click sends ACTION_PLAY.
        playPauseButton.setTag(R.drawable.ic_play_arrow_white_36dp);
        playPauseButton.setOnClickListener(new PlayButtonListener(this));

        // Binding happens only after the views are looked up, so callbacks that arrive later can
        // use them.
        connectToService();
        return view;
    }

    @Override
    public void onProgress(int position, int duration) {

    }

    @Override
    public void onTrackStarted(final QueueEntry song) {
        mediaViewGroup.setVisibility(View.VISIBLE);
        showSongName(song);
    }

    @Override
    public void onTrackBuffered(final QueueEntry song, int duration) {
        // Playing was reported, so the button shows pause and the next click sends ACTION_PAUSE.
        playPauseButton.setImageResource(R.drawable.ic_pause_white_36dp);
        playPauseButton.setTag(R.drawable.ic_pause_white_36dp);
    }

    @Override
    public void onServiceReady(PlaybackService service) {
        playbackService = service;
        // Asks the service to resend its last state, so the button and the bar match playback that
        // began before this view was bound.
        playbackService.notifyState();
        showSongName(service.getCurrentSong());
    }

    @Override
    public void onQueueEmpty() {
        // The service calls this when the queue is empty (1010): the whole bar hides, and it
        // reappears at the next track start.
        mediaViewGroup.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTrackCompleted(QueueEntry song) {
        // The service sends this at the end of the queue; the button is set exactly as in
        // onTrackBuffered.
        playPauseButton.setImageResource(R.drawable.ic_pause_white_36dp);
        playPauseButton.setTag(R.drawable.ic_pause_white_36dp);
    }

    @Override
    public void onTrackError(QueueEntry song) {
        // After an error the button returns to play, so the next click sends ACTION_PLAY.
        playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        playPauseButton.setTag(R.drawable.ic_play_arrow_white_36dp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // PlaybackConnection.unbind also removes this listener and stops the service.
        playbackConnection.unbind();
        playbackService = null;
    }

    @Override
    public void onPaused() {
        playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        playPauseButton.setTag(R.drawable.ic_play_arrow_white_36dp);
    }

}
