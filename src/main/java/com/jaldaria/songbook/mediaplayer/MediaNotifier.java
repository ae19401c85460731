/*
 * Builds the foreground notification for the playback service. Tapping the notification opens
 * MainActivity through a single PendingIntent made in the constructor. With a song, it shows the
 * song and album names in media style, tied to the session token, plus four actions. Each action
 * starts PlaybackService with an action string that onStartCommand handles. With no song, it shows
 * a plain queue-empty notice with no style and no actions.
 */
package com.jaldaria.songbook.mediaplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.app.NotificationCompat.MediaStyle;
import android.support.v4.media.session.MediaSessionCompat;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.activities.MainActivity;
import com.jaldaria.songbook.model.QueueEntry;

public class MediaNotifier {

    private final Context context;
    private final MediaSessionCompat mediaSession;

    private final PendingIntent openAppIntent;

    public MediaNotifier(final Context context, final MediaSessionCompat mediaSession) {
        this.context = context;
        // FLAG_UPDATE_CURRENT makes a later call with the same request code and intent update the
        // existing PendingIntent rather than create another.
        this.openAppIntent = PendingIntent.getActivity(
                this.context,
                12123,
                new Intent(this.context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        this.mediaSession = mediaSession;
    }

    private NotificationCompat.Action buildAction(final int icon, final String actionTitle, final String intentAction) {
        final Intent playbackAction = new Intent(context.getApplicationContext(), PlaybackService.class);
        playbackAction.setAction(intentAction);
        // Every action uses request code 1. PendingIntent matching compares intent actions, so the
        // four actions, which differ only by action string, stay distinct.
        final PendingIntent action = PendingIntent.getService(context.getApplicationContext(), 1, playbackAction, 0);
        return new NotificationCompat.Action.Builder(icon, actionTitle, action).build();
    }

    public Notification buildNotification(final QueueEntry song) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setShowWhen(false)
                .setSmallIcon(R.drawable.songbook_logo_48dp)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(openAppIntent);

        // PlaybackService passes null while nothing is current, for example when the queue is
        // empty.
        if (song == null) {
            builder
                    .setContentTitle("Queue Empty")
                    .setContentText("SongBook by Example Labs");
        } else {
            builder
                    .setContentTitle(song.getSong().getName())
                    .setContentText(song.getAlbum().getName())
                    .setStyle(new MediaStyle()
                            .setShowActionsInCompactView(1, 2)
                            .setMediaSession(mediaSession.getSessionToken()));

            builder
                    .addAction(buildAction(android.R.drawable.ic_media_previous, "Previous", "ACTION_PREV"))
                    .addAction(buildAction(android.R.drawable.ic_media_play, "Play", "ACTION_PLAY"))
                    .addAction(buildAction(android.R.drawable.ic_media_pause, "Pause", "ACTION_PAUSE"))
                    .addAction(buildAction(android.R.drawable.ic_media_next, "Next", "ACTION_NEXT"));
        }

        return builder.build();
    }
}
