package com.jaldaria.songbook;

import android.view.View;

import com.jaldaria.songbook.backend.BackendServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: the app runs through AppHost, and the backends stop after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppHost host;

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) host.current().findViewById(id);
    }
}
