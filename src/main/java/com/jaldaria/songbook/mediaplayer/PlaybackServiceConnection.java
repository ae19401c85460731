/*
 * Wires a playback controller to the service once Android connects. It stores the service on the
 * controller, registers the controller's listener with it and then tells the UI.
 */
package com.jaldaria.songbook.mediaplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaldaria.songbook.util.Log;

class PlaybackServiceConnection implements ServiceConnection {

	final PlaybackConnection controller;

	PlaybackServiceConnection(PlaybackConnection controller) {
		this.controller = controller;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder iBinder) {
		Log.debug(this.getClass(), "onServiceConnected");
		// The cast requires the bound service to return a PlaybackBinder.
		controller.service = ((PlaybackBinder) iBinder).getService();
		controller.service.addListener(controller.playbackListener);
		// Runs last, so the UI receives a service that already has the listener registered.
		controller.uiListener.onServiceReady(controller.service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
