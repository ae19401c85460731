/*
 * Binds a context to PlaybackService, creating the service if needed, and tears the binding down
 * again. The service field and the two listeners are package-visible, and the
 * PlaybackServiceConnection built with this object receives the binding.
 */
package com.jaldaria.songbook.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class PlaybackConnection {

    private final Context context;

    final PlaybackServiceCallback uiListener;
    final PlaybackListener playbackListener;
    private ServiceConnection connection = new PlaybackServiceConnection(this);

    PlaybackService service;

    public PlaybackConnection(final Context context, final PlaybackServiceCallback uiListener, final PlaybackListener playbackListener) {
        this.context = context;
        this.uiListener = uiListener;
        this.playbackListener = playbackListener;
    }

    public void bind() {
        Intent intent = new Intent(this.context, PlaybackService.class);
        this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Does nothing while service is null, that is, before the binding has delivered the service or
     * after an earlier unbind.
     */
    public void unbind() {
        // Unbind/Stop the service
        if (service != null) {
            //unregister from updates
            service.removeListener(playbackListener);

            // Kill service
            service.stopSelf();
            // stopSelf runs first; a bound service ends only once it is also unbound, which
            // happens here.
            context.unbindService(connection);
            service = null;
        }
    }


}
