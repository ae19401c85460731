/*
 * Writes categories, albums and songs through the DAOs, then queries the music content provider
 * through the application's ContentResolver. It checks that the category, album-by-letter and song
 * URIs return only the matching names, and that URIs outside the provider's patterns return null.
 * names collects the name column of every row the cursor holds and closes it.
 */
package com.jaldaria.songbook.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.jaldaria.songbook.contentprovider.music.uri.AlbumsUri;
import com.jaldaria.songbook.contentprovider.music.uri.CategoriesUri;
import com.jaldaria.songbook.contentprovider.music.uri.SongsUri;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.model.AlbumInfo;
import com.jaldaria.songbook.model.CategoryInfo;
import com.jaldaria.songbook.model.SongEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The provider, created from the manifest, answers the URIs the loaders query. */
@RunWith(RobolectricTestRunner.class)
public class MusicProviderTest {
    /**
     * Robolectric has registered the provider, so this resolver reaches it with no setup in the
     * test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private List<String> names(Uri uri) {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor; a null cursor would throw here, so only known URIs
        // go through names.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return names;
    }

    @Test
    public void answersCategoriesAlbumsByLetterAndSongs() {
        DaoFactory daos = new DaoFactory(RuntimeEnvironment.getApplication());
        daos.categories().insert(new CategoryInfo("Rock", 3));
        daos.albums().insert(new AlbumInfo("1", "bravo", 1999, "Rock", null));
        daos.albums().insert(new AlbumInfo("2", "Alpha", null, "Rock", null));
        // The Rock albums cover three cases: 'bravo' begins with a lower-case letter, 'Alpha' has
        // a null year and '1984' begins with a digit; 'Blues Album' belongs to another category.
        daos.albums().insert(new AlbumInfo("3", "1984", 1984, "Rock", null));
        daos.albums().insert(new AlbumInfo("4", "Blues Album", 2001, "Blues", null));
        daos.songs().insert(new SongEntry("7", "Intro", "https://x/7", "1"));
        daos.songs().insert(new SongEntry("8", "Elsewhere", "https://x/8", "2"));

        assertEquals(List.of("Rock"), names(CategoriesUri.categoriesUri()));
        // 'B' matches lower-case 'bravo', while 'Blues Album' is left out by its category.
        assertEquals(List.of("bravo"), names(AlbumsUri.albumsUri("Rock", "B")));
        // '#' returns the digit-led '1984' and neither letter-led Rock album.
        assertEquals(List.of("1984"), names(AlbumsUri.albumsUri("Rock", "#")));
        // A letter with no album gives an empty cursor, not null.
        assertEquals(List.of(), names(AlbumsUri.albumsUri("Rock", "Q")));
        // Songs match by album id '1', so 'Elsewhere' on album 2 is left out.
        assertEquals(List.of("Intro"), names(SongsUri.songsUri("1")));
    }

    @Test
    public void unknownUriGivesNull() {
        assertNull(resolver.query(Uri.parse("content://com.jaldaria.contentprovider.MusicProvider/artists"), null, null, null, null));
        // An album path followed by songs is not one of the provider's URIs either, so it is null
        // like the artists path.
        assertNull(resolver.query(Uri.parse("content://com.jaldaria.contentprovider.MusicProvider/albums/ab/songs"), null, null, null, null));
    }
}
