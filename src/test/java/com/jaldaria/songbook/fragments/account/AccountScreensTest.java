/*
 * Walks the SongBook sign-in screen and its Register and Forgot screens, checking validator
 * messages, backend refusals and an outage as shown in the error or info text, and the action
 * bar's up arrow. Each test opens the screen with openSongBookSignIn, fills fields with type and
 * reads results with text. Clicks go through the shared host so requests finish before the next
 * assertion, and screens are told apart by the activity title.
 */
package com.jaldaria.songbook.fragments.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jaldaria.songbook.AppHost;
import com.jaldaria.songbook.AppTest;
import com.jaldaria.songbook.R;
import com.jaldaria.songbook.activities.MainActivity;
import com.jaldaria.songbook.activities.SignInActivity;
import com.jaldaria.songbook.activities.SongBookSignInActivity;
import com.jaldaria.songbook.backend.BackendServer;
import com.jaldaria.songbook.database.DaoFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Register, forgotten password and up navigation on the SongBook sign-in screens. */
public class AccountScreensTest extends AppTest {

    /**
     * Waits out the splash and opens the SongBook sign-in, asserting it is on top before anything
     * is typed.
     */
    private void openSongBookSignIn() throws Exception {
        host = AppHost.launch();
        host.advance(Duration.ofSeconds(3));
        host.click(view(R.id.songBookSignIn));
        assertEquals(SongBookSignInActivity.class, host.current().getClass());
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps the action bar's up arrow. */
    private void navigateUp() {
        ArrayList<View> found = new ArrayList<>();
        // The up arrow has no id here, so it is found by its content description across the whole
        // window; exactly one match is required so the tap cannot land on another view.
        host.current().getWindow().getDecorView().findViewsWithText(found, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        host.click(found.get(0));
    }

    @Test
    public void registerCreatesAccountAndSignsIn() throws Exception {
        openSongBookSignIn();
        // Opens Register; its own submit button shares the id registerButton and is clicked again
        // below.
        host.click(view(R.id.registerButton));
        assertEquals("Register", host.current().getTitle().toString());
        type(R.id.usernameField, "bob12");
        type(R.id.passwordField, "secret1");
        // secret2 differs from secret1, so the mismatch check stops registration with an error.
        type(R.id.confirmPasswordField, "secret2");
        type(R.id.emailField, "bob@mail.example");
        host.click(view(R.id.registerButton));
        assertEquals("Passwords do not match.", text(R.id.errorTextField));

        type(R.id.confirmPasswordField, "secret1");
        host.click(view(R.id.registerButton));
        assertEquals(MainActivity.class, host.current().getClass());
        // Registration signs in straight away and stores the new username.
        assertEquals("bob12", new DaoFactory(host.app).settings().getValue("username"));
    }

    /** A malformed address gets the validator's message and starts no request (its 403 would replace it). */
    @Test
    public void forgotPasswordSendsReminder() throws Exception {
        openSongBookSignIn();
        host.click(view(R.id.forgotButton));
        assertEquals("Forgot", host.current().getTitle().toString());
        // 'alice@mail' is rejected by the validator, while the same address with '.example' added
        // is accepted below.
        type(R.id.emailField, "alice@mail");
        host.click(view(R.id.submitButton));
        assertEquals("Email address is invalid.", text(R.id.infoTextField));

        type(R.id.emailField, "alice@mail.example");
        host.click(view(R.id.submitButton));
        assertEquals("Password reminder has been sent.", text(R.id.infoTextField));
        // The button is enabled again after the result, so another reminder can be requested.
        assertTrue(view(R.id.submitButton).isEnabled());

        // the device turns while the request runs: the turned screen takes the result
        view(R.id.submitButton).performClick();
        host.rotate();
        assertTrue(view(R.id.infoTextField).isShown());
        assertEquals("Password reminder has been sent.", text(R.id.infoTextField));
        // The latest dialog must be closed once the turned screen shows the result.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upGoesBackOneScreenThenCloses() throws Exception {
        openSongBookSignIn();
        host.click(view(R.id.registerButton));
        // Up from Register returns to the Sign In screen rather than leaving it.
        navigateUp();
        assertEquals("Sign In", host.current().getTitle().toString());
        host.click(view(R.id.forgotButton));
        navigateUp();
        assertEquals("Sign In", host.current().getTitle().toString());
        // The sign-in form is visible again after two up steps.
        assertTrue(view(R.id.signInButton).isShown());

        // A third up, from Sign In itself, returns to the provider choice with nothing stored.
        navigateUp();
        assertEquals(SignInActivity.class, host.current().getClass());
        assertNull(new DaoFactory(host.app).settings().getValue("username"));
    }

    /** The backend refuses: 401 on sign-in, 409 on register, 403 on reminder; then it is down. */
    @Test
    public void accountServicesReportRefusalsAndOutage() throws Exception {
        openSongBookSignIn();
        type(R.id.usernameField, "alice");
        // wrong12 is not alice's password, so the backend refuses and the button is enabled for
        // another try.
        type(R.id.passwordField, "wrong12");
        host.click(view(R.id.signInButton));
        assertEquals("Username and password are incorrect", text(R.id.errorTextField));
        assertTrue(view(R.id.signInButton).isEnabled());

        host.click(view(R.id.registerButton));
        // alice already exists, so registering that name again is refused.
        type(R.id.usernameField, "alice");
        type(R.id.passwordField, "secret1");
        type(R.id.confirmPasswordField, "secret1");
        type(R.id.emailField, "alice2@mail.example");
        host.click(view(R.id.registerButton));
        assertEquals("Username already taken.", text(R.id.errorTextField));

        // Up returns from Register to Sign In, where the forgot button is.
        navigateUp();
        host.click(view(R.id.forgotButton));
        type(R.id.emailField, "nobody@mail.example");
        host.click(view(R.id.submitButton));
        assertEquals("Email address is not registered.", text(R.id.infoTextField));

        // With the backend stopped, the same submit reports a connection failure and the screen
        // stays open.
        BackendServer.stop();
        host.click(view(R.id.submitButton));
        assertEquals("Failed to connect to service", text(R.id.infoTextField));
        assertEquals(SongBookSignInActivity.class, host.current().getClass());
    }
}
