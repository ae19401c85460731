/*
 * Fired every second by ProgressReporter's timer, this task only posts a ProgressPoster to the
 * reporter's handler, so the progress check runs on that handler's thread and not on the timer
 * thread.
 */
package com.jaldaria.songbook.mediaplayer;

import java.util.TimerTask;

class ProgressTask extends TimerTask {

    final ProgressReporter reporter;

    ProgressTask(final ProgressReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        this.reporter.handler.post(new ProgressPoster(this));
    }
}
