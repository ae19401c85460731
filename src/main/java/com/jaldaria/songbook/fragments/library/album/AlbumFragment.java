package com.jaldaria.songbook.fragments.library.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.x;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.ak;
import com.jaldaria.songbook.R;
import com.jaldaria.songbook.contentprovider.music.loaders.AlbumSongsLoader;
import com.jaldaria.songbook.contentprovider.music.loaders.LoaderResultListener;
import com.jaldaria.songbook.database.AlbumDao;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.NowPlayingQueueDao;
import com.jaldaria.songbook.fragments.common.SyncMessageView;
import com.jaldaria.songbook.mediaplayer.PlaybackService;
import com.jaldaria.songbook.model.AlbumInfo;

/**
 * Shows one album's details and its songs from AlbumSongsLoader. Each song can be played now or
 * queued.
 */
public class AlbumFragment extends x implements View.OnClickListener, LoaderResultListener, SongActionListener {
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
     * The id travels in the arguments Bundle under ALBUM_ID_EXTRA and is read back in a(Bundle).
     */
    public static AlbumFragment newInstance(String albumId) {
        Bundle args = new Bundle();
        args.putString(ALBUM_ID_EXTRA, albumId);

        AlbumFragment fragment = new AlbumFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);

        DaoFactory daoFactory = new DaoFactory(l());
        albumDao = daoFactory.albums();
        // albumId must name a stored album, because its name, year and art are read directly
        // below.
        album = albumDao.findById(albumId);
        nowPlaying = daoFactory.nowPlaying();

        View v = inflater.inflate(R.layout.fragment_album, container, false);
        syncMessage = new SyncMessageView(v.findViewById(R.id.syncMessageHolder));

        ((TextView) v.findViewById(R.id.albumName)).setText(album.getName());
        // 1999 shows "Year: 1999", and 0 shows "Year: Unknown".
        String year = album.getYear() == 0 ? "Unknown" : String.valueOf(album.getYear());
        ((TextView) v.findViewById(R.id.albumYear)).setText("Year: " + year);
        ak.a(l()).a(album.getArtUrl()).a(R.drawable.album_art_placeholder)
                .a((ImageView) v.findViewById(R.id.albumArt));

        // Starts without a cursor, so the list stays empty until onDataLoaded.
        songsAdapter = new SongsAdapter(this, null);
        songsList = (RecyclerView) v.findViewById(R.id.songsList);
        songsList.setLayoutManager(new LinearLayoutManager(l()));
        songsList.setAdapter(songsAdapter);

        // Relies on albumId and loader, both set in a(Bundle).
        loader.load(AlbumSongsLoader.forAlbum(albumId));

        return v;
    }

    @Override
    public void onDataReset() {
        songsAdapter.swapCursor(null);
    }

    @Override
    public void onDataLoaded(Cursor data) {
        // swapCursor closes the previous cursor.
        songsAdapter.swapCursor(data);

        // An empty result counts as not yet synced, so the loading message shows until
        // onSyncFinished hides it.
        if (data.getCount() == 0) {
            syncMessage.showLoading();
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Bundle args = j();
        albumId = args.getString(ALBUM_ID_EXTRA);

        loader = new AlbumSongsLoader(k(), this, u(), 2323);
    }

    public void enqueueSong(String songId, String action) {
        // The queue entry is stored before PlaybackService receives the action.
        nowPlaying.add(albumId, songId);
        Intent intent = new Intent(k(), PlaybackService.class);
        intent.setAction(action);
        k().startService(intent);
    }

    @Override
    public void onSyncStateChanged(boolean syncing) {
    }

    @Override
    public void onSyncFailed() {
        // The retry error shows only when no songs are listed. Songs already on screen stay put
        // after a failed sync.
        if (songsAdapter.a() == 0)
            syncMessage.showError(this);
    }

    @Override
    public void onSyncFinished(boolean dataChanged) {
        syncMessage.hide();
    }

    @Override
    public void playNow(String songId) {
        enqueueSong(songId, "ACTION_QUEUE_CHANGED_PLAY_LAST");

        Toast.makeText(k(), "Playing", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addToNowPlaying(String songId) {
        enqueueSong(songId, "ACTION_QUEUE_CHANGED");

        Toast.makeText(k(), "Added to Now Playing", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void h() {
        // Releases the loader and both DAOs before calling super.h().
        loader.destroy();
        albumDao.close();
        nowPlaying.close();
        super.h();
    }

    @Override
    public void onClick(View v) {
        // This fragment is the error message's click listener: a tap hides the message and loads
        // again.
        syncMessage.hide();
        loader.reload();
    }
}
