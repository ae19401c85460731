/*
 * Receives the audio-becoming-noisy broadcast, such as when headphones are unplugged. It passes
 * the event to the wrapper's reporter only while the wrapper counts as playing.
 */
package com.jaldaria.songbook.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.jaldaria.songbook.util.Log;

class HeadphoneReceiver extends BroadcastReceiver {

    final MediaPlayerWrapper player;

    HeadphoneReceiver(final MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            Log.debug(getClass(), "Headphones disconnected.");
            // pause audio if it's playing
            if (player.isPlaying()) {

                if (player.reporter != null) {
                    player.reporter.onBecomingNoisy();
                }
            }
        }
    }
}
