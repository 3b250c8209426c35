/*
 * Drives the sign-in screen under Robolectric against a stub server that each test starts in setUp
 * and stops in tearDown. Each test fills the email and password fields through signIn, clicks the
 * button and then waits for the asynchronous result. That result is one of three things: the
 * screen finishing and starting home with the profile stored, a toast carrying the server's
 * message, or errors on the fields. The last test checks that a stored logged-in flag makes a
 * newly built sign-in screen hand straight over to home.
 */
package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telnetor.sjjanewdesign.Activity.HomeActivity;
import com.telnetor.sjjanewdesign.Activity.LoginActivity;
import com.telnetor.sjjanewdesign.Model.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    StubServer stub;
    LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so any request made while the screen
        // is created or used finds it running.
        stub = StubServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /**
     * The click starts the sign-in, so callers must wait, as with Host.until, before checking what
     * it produced.
     */
    void signIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.ed_email_login)).setText(email);
        ((EditText) activity.findViewById(R.id.ed_passwword_login)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void signInStoresProfileAndOpensHome() {
        signIn("alex@example.com", "secret123");
        // The answer comes back asynchronously, so the test waits for the screen to finish before
        // reading the activity it started and the values it stored.
        Host.until(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A separate SharedPref instance is used, so these checks read what sign-in stored through
        // the activity's context rather than anything held by the screen.
        SharedPref pref = new SharedPref();
        assertEquals("Alex", pref.getFirstName(activity));
        assertEquals("Downtown", pref.getLocatioNname(activity));
        assertEquals("Adults BJJ", pref.getCourseName(activity));
        assertTrue(SharedPref.getLoggedStatus(activity));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        signIn("alex@example.com", "nope123");
        Host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves the screen open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyEmailAndShortPasswordShowFieldErrors() {
        // With both fields empty, the click sets the email error.
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("Please add email", ((EditText) activity.findViewById(R.id.ed_email_login)).getError().toString());
        // With a valid email, a two-character password is refused through an error on the password
        // field.
        signIn("alex@example.com", "ab");
        assertEquals("Please add passsowrd", ((EditText) activity.findViewById(R.id.ed_passwword_login)).getError().toString());
    }

    @Test
    public void signedInUserGoesStraightHome() {
        // The flag is set through the first activity. A second sign-in screen built afterwards
        // must finish during setup and start home with no input.
        SharedPref.setLoggedIn(activity, true);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
