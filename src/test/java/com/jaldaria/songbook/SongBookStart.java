package com.jaldaria.songbook;

import com.jaldaria.songbook.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app as its launcher does, with the backend replacements, lets the splash run its three
 * seconds and shows the screen it reaches: the activity and its texts, and target/screen.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class SongBookStart {
    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.launch();
        System.out.println("Started: " + host.describe());
        host.advance(Duration.ofSeconds(3));
        System.out.println("After the splash: " + host.describe());
        System.out.println("Screenshot: " + host.screenshot(new File("target/screen.png")));
    }
}
