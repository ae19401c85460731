/*
 * Local binder returned by PlaybackService.onBind, giving in-process clients the service object
 * directly.
 */
package com.jaldaria.songbook.mediaplayer;

import android.os.Binder;

public class PlaybackBinder extends Binder {

    final PlaybackService service;

    public PlaybackBinder(final PlaybackService service) {
        this.service = service;
    }

    public PlaybackService getService() {
        return service;
    }
}
