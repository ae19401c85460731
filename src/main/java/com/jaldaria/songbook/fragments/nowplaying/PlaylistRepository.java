/*
 * Reads and edits the now-playing queue through DAOs obtained from DaoFactory. loadQueue fetches
 * the queue, song and album DAOs, so it must run before removeSong or clearQueue, and release
 * closes them only if it has.
 */
package com.jaldaria.songbook.fragments.nowplaying;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.jaldaria.songbook.database.AlbumDao;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.NowPlayingQueueDao;
import com.jaldaria.songbook.database.SongDao;
import com.jaldaria.songbook.model.QueueEntry;

import java.util.ArrayList;
import java.util.List;

public class PlaylistRepository {
    private final DaoFactory database;
    private NowPlayingQueueDao queue;
    private SongDao songStore;
    private AlbumDao albumStore;

    public PlaylistRepository(DaoFactory database) {
        this.database = database;
    }

    public List loadQueue() {
        // Each load fetches the DAOs again, and removeSong and clearQueue use whichever were set
        // last.
        queue = database.nowPlaying();
        songStore = database.songs();
        albumStore = database.albums();

        Cursor cursor = queue.queryAll();
        try {
            // Sized from the row count, so adding rows never grows the list.
            List items = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                String songId = cursor.getString(cursor.getColumnIndex("song"));
                String albumId = cursor.getString(cursor.getColumnIndex("album"));
                // Each row costs one song lookup and one album lookup by id.
                items.add(new QueueEntry(id, songStore.findById(songId), albumStore.findById(albumId)));
            }
            return items;
        } finally {
            // Closed even if a lookup throws partway through.
            cursor.close();
        }
    }

    public void removeSong(String id) {
        queue.removeById(id);
    }

    public void release() {
        // The three DAOs are set together in loadQueue, so a null queue means none were opened.
        if (queue != null) {
            queue.close();
            albumStore.close();
            songStore.close();
        }
    }

    public void clearQueue() {
        queue.clear();
    }
}
