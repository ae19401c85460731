/*
 * Shows one album's name, year, art and song list, and queues songs for playback. onCreate reads
 * the album id from the arguments and builds the loader; onCreateView then looks up the album,
 * builds the views and starts the load. Loader callbacks feed cursors into SongsAdapter and drive
 * the sync message. Row taps come back through SongActionListener, add the song to the now-playing
 * queue and start PlaybackService with an action.
 */
package com.jaldaria.songbook.fragments.library.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.jaldaria.songbook.R;
import com.jaldaria.songbook.contentprovider.music.loaders.AlbumSongsLoader;
import com.jaldaria.songbook.contentprovider.music.loaders.LoaderResultListener;
import com.jaldaria.songbook.database.AlbumDao;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.NowPlayingQueueDao;
import com.jaldaria.songbook.fragments.common.SyncMessageView;
import com.jaldaria.songbook.mediaplayer.PlaybackService;
import com.jaldaria.songbook.model.AlbumInfo;

public class AlbumFragment extends Fragment implements View.OnClickListener, LoaderResultListener, SongActionListener {
    private final static String ALBUM_ID_EXTRA = "AlbumFragment.ALBUM_ID_EXTRA";

    private String albumId;
    private AlbumSongsLoader loader;
    private RecyclerView songsList;
    private SongsAdapter songsAdapter;
    private SyncMessageView syncMessage;
    private AlbumInfo album;
    private AlbumDao albumDao;
    private NowPlayingQueueDao nowPlaying;

    /**
     * The id travels in the arguments Bundle under ALBUM_ID_EXTRA and is read back in onCreate.
     */
    public static AlbumFragment newInstance(String albumId) {
        Bundle args = new Bundle();
        args.putString(ALBUM_ID_EXTRA, albumId);

        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        DaoFactory daoFactory = new DaoFactory(getActivity());
        albumDao = daoFactory.albums();
        album = albumDao.findById(albumId);
        nowPlaying = daoFactory.nowPlaying();

        View v = inflater.inflate(R.layout.fragment_album, container, false);
        syncMessage = new SyncMessageView(v.findViewById(R.id.syncMessageHolder));

        ((TextView) v.findViewById(R.id.albumName)).setText(album.getName());
        // A year of 0 means unknown, so 0 shows Year: Unknown and 1999 shows Year: 1999.
        String year = album.getYear() == 0 ? "Unknown" : String.valueOf(album.getYear());
        ((TextView) v.findViewById(R.id.albumYear)).setText("Year: " + year);
        // Picasso shows the placeholder drawable until the art at getArtUrl has loaded.
        Picasso.with(getActivity()).load(album.getArtUrl()).placeholder(R.drawable.album_art_placeholder)
                .into((ImageView) v.findViewById(R.id.albumArt));

        // The adapter starts with no cursor, so it shows zero rows until onDataLoaded swaps one
        // in. This fragment receives the rows' play and queue taps.
        songsAdapter = new SongsAdapter(this, null);
        songsList = (RecyclerView) v.findViewById(R.id.songsList);
        songsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        songsList.setAdapter(songsAdapter);

        // Relies on albumId and loader, both set in onCreate.
        loader.load(AlbumSongsLoader.forAlbum(albumId));

        return v;
    }

    @Override
    public void onDataReset() {
        songsAdapter.swapCursor(null);
    }

    @Override
    public void onDataLoaded(Cursor data) {
        songsAdapter.swapCursor(data);

        // An empty result shows the loading notice. onSyncFinished hides it later, or onSyncError
        // shows the error instead.
        if (data.getCount() == 0) {
            syncMessage.showLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        albumId = args.getString(ALBUM_ID_EXTRA);

        // Results come back to this fragment as its LoaderResultListener, through this fragment's
        // loader manager.
        loader = new AlbumSongsLoader(getContext(), this, getLoaderManager(), 2323);
    }

    /**
     * Appends the song to the now-playing queue under this album, then starts PlaybackService with
     * the given action string. The queue write happens before the service receives the intent.
     */
    public void enqueueSong(String songId, String action) {
        nowPlaying.add(albumId, songId);
        Intent intent = new Intent(getContext(), PlaybackService.class);
        intent.setAction(action);
        getContext().startService(intent);
    }

    @Override
    public void setSyncing(boolean syncing) {
    }

    @Override
    public void onSyncError() {
        // The error notice is shown only when no songs are listed, with this fragment as its retry
        // listener. With songs present the error is ignored.
        if (songsAdapter.getItemCount() == 0)
            syncMessage.showError(this);
    }

    @Override
    public void onSyncFinished(boolean newDataAdded) {
        syncMessage.hide();
    }

    @Override
    public void playNow(String songId) {
        // Play now and add to queue differ only in the action sent to PlaybackService. Both append
        // the song to the queue through enqueueSong.
        enqueueSong(songId, "ACTION_QUEUE_CHANGED_PLAY_LAST");

        Toast.makeText(getContext(), "Playing", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addToNowPlaying(String songId) {
        enqueueSong(songId, "ACTION_QUEUE_CHANGED");

        Toast.makeText(getContext(), "Added to Now Playing", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // Releases the loader and both DAOs before calling super.onDestroyView().
        loader.destroy();
        albumDao.close();
        nowPlaying.close();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        syncMessage.hide();
        // This is the retry tap from the error notice: it hides the notice and asks the loader to
        // load again.
        loader.reload();
    }
}
