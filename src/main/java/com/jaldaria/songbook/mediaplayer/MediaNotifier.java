package com.jaldaria.songbook.mediaplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.bt;
import android.support.v4.app.bv;
import android.support.v4.app.by;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.a.bn;
import android.support.v7.a.br;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.activities.MainActivity;
import com.jaldaria.songbook.model.CategoryAlbums;

/**
 * Builds the foreground notification: "Queue Empty" text when the song is null, otherwise title,
 * album and four transport actions.
 */
public class MediaNotifier {

    private final Context context;
    private final MediaSessionCompat mediaSession;

    private final PendingIntent openAppIntent;

    public MediaNotifier(final Context context, final MediaSessionCompat mediaSession) {
        this.context = context;
        // One PendingIntent is reused for every notification. FLAG_UPDATE_CURRENT updates an
        // existing one with request code 12123 instead of adding another.
        this.openAppIntent = PendingIntent.getActivity(
                this.context,
                12123,
                new Intent(this.context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        this.mediaSession = mediaSession;
    }

    private bt buildAction(final int icon, final String actionTitle, final String intentAction) {
        final Intent playbackAction = new Intent(context.getApplicationContext(), PlaybackService.class);
        playbackAction.setAction(intentAction);
        // All actions share request code 1. They remain distinct PendingIntents because their
        // Intent actions differ.
        final PendingIntent action = PendingIntent.getService(context.getApplicationContext(), 1, playbackAction, 0);
        return new bv(icon, actionTitle, action).a();
    }

    public Notification buildNotification(final CategoryAlbums song) {
        final by builder = new bn(context)
                .a(false)
                .a(R.drawable.songbook_logo_48dp)
                .b(Notification.PRIORITY_HIGH)
                .a(openAppIntent);

        if (song == null) {
            builder
                    .a("Queue Empty")
                    .b("SongBook by Example Labs");
        } else {
            builder
                    .a(song.getCategory().getName())
                    .b(song.getAlbum().getName())
                    .a(new br()
                            .a(1, 2)
                            .a(mediaSession.b()));

            // Keep this order; it fixes each action's position in the list, from 0 to 3.
            builder
                    .a(buildAction(android.R.drawable.ic_media_previous, "Previous", "ACTION_PREV"))
                    .a(buildAction(android.R.drawable.ic_media_play, "Play", "ACTION_PLAY"))
                    .a(buildAction(android.R.drawable.ic_media_pause, "Pause", "ACTION_PAUSE"))
                    .a(buildAction(android.R.drawable.ic_media_next, "Next", "ACTION_NEXT"));
        }

        return builder.a();
    }
}
