/*
 * Drives the app from launch through the splash delay, the three sign-in routes (SongBook username
 * and password, Google and Facebook) and the account setup that runs after a provider hands back a
 * token. It checks which activity ends up on top, the toast shown on failure, and the username, id
 * and token left in the settings. Tests share the host field from AppTest: each launches through
 * AppHost and moves time with advance or settle, so a check on the screen must come after the step
 * that lets queued work run. finishScreen answers a provider's own screen with a chosen result,
 * and the backend is stopped and restarted to make setup fail.
 */
package com.jaldaria.songbook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.jaldaria.songbook.AppHost;
import com.jaldaria.songbook.AppTest;
import com.jaldaria.songbook.R;
import com.jaldaria.songbook.backend.BackendServer;
import com.jaldaria.songbook.database.DaoFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash, the sign-ins and the account setup that follows them. */
public class SignInTest extends AppTest {
    /**
     * Toast text for a provider sign-in that succeeded while the account setup after it did not;
     * both setup-failure tests expect exactly this string.
     */
    private static final String SETUP_FAILED = "Unable to set up your account. Please try again later.";

    /**
     * Launches and waits out the three-second splash so the sign-in screen is on top; tests about
     * the splash itself call launch directly instead.
     */
    private void openSignIn() throws Exception {
        host = AppHost.launch();
        host.advance(Duration.ofSeconds(3));
    }

    /**
     * Reads through a fresh DaoFactory on the host app, so it sees what the app stored; the
     * failure tests expect null for username when nothing was stored.
     */
    private String setting(String name) {
        return new DaoFactory(host.app).settings().getValue(name);
    }

    /** Plays the user on a stand-in sign-in screen: it ends with the given result. */
    private void finishScreen(Class<? extends Activity> screen, int resultCode, String extra, String token) {
        // The top activity must be the provider's own screen, so a test fails here rather than
        // finishing the wrong activity.
        Activity activity = host.current();
        assertEquals(screen, activity.getClass());
        // A null token sends no data Intent, as a cancelled provider screen does; otherwise the
        // token goes under the provider's extra key.
        activity.setResult(resultCode, token == null ? null : new Intent().putExtra(extra, token));
        activity.finish();
        // Lets the result reach the sign-in screen and any setup request complete before the
        // caller asserts.
        host.settle();
    }

    @Test
    public void splashOpensSignInAfterThreeSeconds() throws Exception {
        host = AppHost.launch();
        Activity splash = host.current();
        // At 2.5 s the splash is still on top; the further 0.5 s reaches exactly 3 s, when sign-in
        // must open and the splash must be finishing.
        host.advance(Duration.ofMillis(2500));
        assertEquals(SplashActivity.class, host.current().getClass());
        host.advance(Duration.ofMillis(500));
        assertEquals(SignInActivity.class, host.current().getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashTurnedBeforeTheDelayStillOpensSignInAndFinishes() throws Exception {
        host = AppHost.launch();
        // Rotating at 1 s recreates the splash; 3 more seconds cover the delay whether it
        // restarted or kept running.
        host.advance(Duration.ofSeconds(1)).rotate().advance(Duration.ofSeconds(3));
        assertEquals(SignInActivity.class, host.current().getClass());
        // Back from sign-in leaves no activity, so no splash was left beneath it.
        host.pressBack();
        assertNull(host.current());
    }

    @Test
    public void splashOpensMainWhenUsernameStored() throws Exception {
        // Launched with alice's SONGBOOK credentials, the splash skips sign-in and opens the
        // library.
        host = AppHost.launch("SONGBOOK", "alice:wonder12");
        host.advance(Duration.ofSeconds(3));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void songBookAccountSignsInAfterValidation() throws Exception {
        openSignIn();
        host.click(view(R.id.songBookSignIn));
        assertEquals(SongBookSignInActivity.class, host.current().getClass());
        ((TextView) view(R.id.usernameField)).setText("ab");
        ((TextView) view(R.id.passwordField)).setText("wonder12");
        // 'ab' is two characters, one short of the 3-to-12 rule, so validation stops the sign-in
        // and the screen stays.
        host.click(view(R.id.signInButton));
        assertEquals("Username must be between 3 and 12 characters", ((TextView) view(R.id.errorTextField)).getText().toString());

        ((TextView) view(R.id.usernameField)).setText("alice");
        // With 'alice' (five characters) and the same password, validation passes and the backend
        // signs in.
        host.click(view(R.id.signInButton));
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("alice", setting("username"));
        // The backend gives alice id 1; the token is only checked to be present.
        assertEquals("1", setting("id"));
        assertNotNull(setting("token"));
    }

    @Test
    public void googleAccountSignsInOrFails() throws Exception {
        openSignIn();
        host.click(view(R.id.googleSignIn));
        // A cancelled Google screen returns to sign-in with a toast naming the provider.
        finishScreen(SignInHubActivity.class, Activity.RESULT_CANCELED, null, null);
        assertEquals(SignInActivity.class, host.current().getClass());
        assertEquals("Unable to sign in using GOOGLE", ShadowToast.getTextOfLatestToast());

        host.click(view(R.id.googleSignIn));
        // The stored username 'Bob Green' is the account name tied to this token, not anything
        // typed on the sign-in screen.
        finishScreen(SignInHubActivity.class, Activity.RESULT_OK, SignInHubActivity.EXTRA_ID_TOKEN, "google-id-token-bob");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("Bob Green", setting("username"));
    }

    @Test
    public void facebookAccountSignsInOrFails() throws Exception {
        openSignIn();
        host.click(view(R.id.facebookSignIn));
        // Same cancel path as Google, with FACEBOOK in the toast.
        finishScreen(FacebookActivity.class, Activity.RESULT_CANCELED, null, null);
        assertEquals(SignInActivity.class, host.current().getClass());
        assertEquals("Unable to sign in using FACEBOOK", ShadowToast.getTextOfLatestToast());

        host.click(view(R.id.facebookSignIn));
        finishScreen(FacebookActivity.class, Activity.RESULT_OK, FacebookActivity.EXTRA_ACCESS_TOKEN, "facebook-access-token-carol");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("Carol Blue", setting("username"));
    }

    @Test
    public void refusedAccountSetupKeepsSignIn() throws Exception {
        openSignIn();
        host.click(view(R.id.googleSignIn));
        // Google accepts this token but the account setup refuses it, so sign-in stays, the setup
        // toast shows and no username is stored.
        finishScreen(SignInHubActivity.class, Activity.RESULT_OK, SignInHubActivity.EXTRA_ID_TOKEN, "google-id-token-nobody");
        assertEquals(SignInActivity.class, host.current().getClass());
        assertEquals(SETUP_FAILED, ShadowToast.getTextOfLatestToast());
        assertNull(setting("username"));
    }

    /** The backend down fails the setup the same way; back up, a second try opens the library once. */
    @Test
    public void accountSetupWithBackendDownFailsThenRetrySucceeds() throws Exception {
        openSignIn();
        // Stopping the backend before the click makes the setup after a successful Facebook result
        // fail.
        BackendServer.stop();
        host.click(view(R.id.facebookSignIn));
        finishScreen(FacebookActivity.class, Activity.RESULT_OK, FacebookActivity.EXTRA_ACCESS_TOKEN, "facebook-access-token-carol");
        assertEquals(SignInActivity.class, host.current().getClass());
        assertEquals(SETUP_FAILED, ShadowToast.getTextOfLatestToast());
        assertNull(setting("username"));

        BackendServer.start();
        // Kept to check that the successful setup finishes this sign-in screen rather than leaving
        // it under the library.
        Activity signIn = host.current();
        host.click(view(R.id.facebookSignIn));
        finishScreen(FacebookActivity.class, Activity.RESULT_OK, FacebookActivity.EXTRA_ACCESS_TOKEN, "facebook-access-token-carol");
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(signIn.isFinishing());
        Activity main = host.current();
        // Back from the library must leave no activity, so only one library opened and nothing
        // remained beneath it.
        host.pressBack();
        assertTrue(main.isFinishing());
        assertNull(host.current());
    }
}
