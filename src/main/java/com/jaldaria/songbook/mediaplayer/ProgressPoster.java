/*
 * Runs on the handler's thread each second and reports the position to the wrapper's callback, but
 * only while the MediaPlayer is actually playing.
 */
package com.jaldaria.songbook.mediaplayer;

class ProgressPoster implements Runnable {
    final ProgressTask task;

    ProgressPoster(final ProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(task.reporter.player.mediaPlayer != null && task.reporter.player.mediaPlayer.isPlaying())
            task.reporter.player.callback.onProgress(this.task.reporter.player.getCurrentPosition());
    }
}
