/*
 * Walks from the sign-in screen's links through the forgot-password, registration and subscription
 * sign-in screens under Robolectric against a stub server. The next helper takes the intent an
 * activity started, checks its class and builds that screen from it, so each step runs as a real
 * activity. Messages the server sends land in stub.outbox, and code() reads the latest texted code
 * from there. Host.hold delays the locations answer, so clicks made before the spinners are filled
 * can be checked for refusal.
 */
package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.telnetor.sjjanewdesign.Activity.ForgotActivity;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;
import com.telnetor.sjjanewdesign.Activity.LoginActivity;
import com.telnetor.sjjanewdesign.Activity.LoginSubsfyActivity;
import com.telnetor.sjjanewdesign.Activity.Register;
import com.telnetor.sjjanewdesign.Activity.UpdateLocationSubsfy;
import com.telnetor.sjjanewdesign.Model.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import stubs.StubServer;

/** Forgot password, registration with a texted code and the subscription sign-in, from the sign-in screen's links. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    StubServer stub;
    LoginActivity login;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // Every test begins on a fresh sign-in screen and reaches the other screens only through
        // its links or a directly built intent.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /** Starts the screen an activity asked for, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call checks a different
        // start. Building from that intent passes its extras to the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        Host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last code the stand-in texted. */
    String code() {
        // The code is the last four characters of the newest message; for a 26-character text,
        // substring(22) returns characters 22 to 25.
        String sms = stub.outbox.get(stub.outbox.size() - 1);
        return sms.substring(sms.length() - 4);
    }

    @Test
    public void forgotPasswordForUnknownAndKnownEmail() {
        login.findViewById(R.id.login_forgot).performClick();
        ForgotActivity forgot = next(login, ForgotActivity.class);
        // Clicking with an empty email sets a field error.
        forgot.findViewById(R.id.btn_forgot).performClick();
        assertEquals("Please add email", ((EditText) forgot.findViewById(R.id.ed_email_forgot)).getError().toString());
        type(forgot, R.id.ed_email_forgot, "nobody@example.com");
        forgot.findViewById(R.id.btn_forgot).performClick();
        // An unknown email is refused with a toast, and the screen stays open.
        toast("This email is not registered with us");
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.ed_email_forgot, "alex@example.com");
        forgot.findViewById(R.id.btn_forgot).performClick();
        Host.until(forgot::isFinishing);
        assertEquals("A link to reset your password has been sent to your email", ShadowToast.getTextOfLatestToast());
        // The mail to the known address is the first outbox entry, so none was sent for the
        // unknown email.
        assertTrue(stub.outbox.get(0).startsWith("Mail to alex@example.com"));
    }

    @Test
    public void registerWithTextedCodeLandsOnHomeSignedIn() {
        login.findViewById(R.id.tv_signup_).performClick();
        // The hold is placed before the register screen is built, so its locations request waits
        // on the latch.
        CountDownLatch locations = Host.hold(stub, "getlocations", stub.routes.get("getlocations"));
        Register register = next(login, Register.class);
        register.findViewById(R.id.btn_signup).performClick();
        assertEquals("Please select a location and program", ShadowToast.getTextOfLatestToast());
        locations.countDown();
        Spinner location = register.findViewById(R.id.location_spinner);
        Spinner program = register.findViewById(R.id.location_program_spinner);
        // A count of 2 shows that the released answer was applied. Index 1 is chosen, and the
        // program spinner should follow with No-Gi selected.
        Host.until(() -> location.getCount() == 2);
        location.setSelection(1);
        Host.until(() -> program.getSelectedItem() != null && program.getSelectedItem().toString().equals("No-Gi"));

        register.findViewById(R.id.btn_signup).performClick();
        // With location and program set but the names empty, the first-name check fails first.
        assertEquals("First Name is missing", ((EditText) register.findViewById(R.id.ed_first_name_signup)).getError().toString());
        type(register, R.id.ed_first_name_signup, "Robin");
        type(register, R.id.ed_last_name_signup, "Gray");
        type(register, R.id.ed_email_signup, "robin@example.com");
        type(register, R.id.ed_contact_number_signup, "0400000009");
        type(register, R.id.ed_password_signup, "robin123");
        ((CheckBox) register.findViewById(R.id.accept_terms)).setChecked(true);
        register.findViewById(R.id.btn_signup).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        // The first outbox entry is an SMS to the typed number, which ties the dialog to this
        // signup.
        assertTrue(stub.outbox.get(0).startsWith("SMS to 0400000009"));

        // after a resend the first code is refused
        String first = code();
        otp.findViewById(R.id.tv_resend_otp).performClick();
        toast("A new verification code has been sent to your number");
        ((EditText) otp.findViewById(R.id.ed_otp)).setText(first);
        otp.findViewById(R.id.btn_verify_otp).performClick();
        toast("Invalid verification code");
        assertFalse(register.isFinishing());

        ((EditText) otp.findViewById(R.id.ed_otp)).setText(code());
        otp.findViewById(R.id.btn_verify_otp).performClick();
        Host.until(register::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        SharedPref pref = new SharedPref();
        assertEquals("Robin", pref.getFirstName(register));
        assertEquals("Northside", pref.getLocatioNname(register));
        assertEquals("No-Gi", pref.getCourseName(register));
        assertTrue(SharedPref.getLoggedStatus(register));
    }

    @Test
    public void subscriptionUserWithoutLocationPicksOneThenLandsOnHome() {
        login.findViewById(R.id.login_aa_button).performClick();
        LoginSubsfyActivity subsfy = next(login, LoginSubsfyActivity.class);
        type(subsfy, R.id.ed_email_login_subsfy, "riley@subsfy.example");
        type(subsfy, R.id.ed_passwword_login_subsfy, "pass1234");
        subsfy.findViewById(R.id.login_button_subsfy).performClick();
        // The subscription account here has no location, so the screen started after sign-in must
        // be the location picker.
        Host.until(() -> shadowOf(subsfy).peekNextStartedActivity() != null);
        UpdateLocationSubsfy pick = next(subsfy, UpdateLocationSubsfy.class);
        Spinner location = pick.findViewById(R.id.location_spinner_subsfy);
        Host.until(() -> location.getCount() == 2);
        // The spinner is left unchanged, so the stored values below are those of the first
        // location.
        pick.findViewById(R.id.update_button_subsfy).performClick();
        Host.until(pick::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        SharedPref pref = new SharedPref();
        assertEquals("Riley", pref.getFirstName(pick));
        assertEquals("Downtown", pref.getLocatioNname(pick));
        assertEquals("Adults BJJ", pref.getCourseName(pick));
        assertTrue(SharedPref.getLoggedStatus(pick));
    }

    @Test
    public void pickingBeforeTheLocationsArriveOrWhereThereAreNoneIsRefused() {
        CountDownLatch answer = Host.hold(stub, "getlocations", stub.routes.get("getlocations"));
        // Built directly with only a user_id extra, without going through sign-in.
        UpdateLocationSubsfy pick = Robolectric.buildActivity(UpdateLocationSubsfy.class, new Intent().putExtra("user_id", "3")).setup().get();
        pick.findViewById(R.id.update_button_subsfy).performClick();
        assertEquals("Please select a location and program", ShadowToast.getTextOfLatestToast());
        JsonArray locations = stub.data.getAsJsonArray("locations");
        while (locations.size() > 0) locations.remove(0);
        answer.countDown();
        // The "Locations" toast shows the empty answer was handled before the second click.
        toast("Locations");
        pick.findViewById(R.id.update_button_subsfy).performClick();
        assertEquals("Please select a location and program", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
    }

    @Test
    public void subscriptionWrongPasswordAndBannedAccountShowTheirMessages() {
        login.findViewById(R.id.login_aa_button).performClick();
        LoginSubsfyActivity subsfy = next(login, LoginSubsfyActivity.class);
        type(subsfy, R.id.ed_email_login_subsfy, "riley@subsfy.example");
        type(subsfy, R.id.ed_passwword_login_subsfy, "wrong123");
        subsfy.findViewById(R.id.login_button_subsfy).performClick();
        toast("Incorrect username or password.");
        type(subsfy, R.id.ed_email_login_subsfy, "drew@subsfy.example");
        type(subsfy, R.id.ed_passwword_login_subsfy, "pass1234");
        subsfy.findViewById(R.id.login_button_subsfy).performClick();
        toast("Your Subsfy account is banned, please contact Subsfy.");
        // Neither failure starts another screen or sets the logged-in flag.
        assertNull(shadowOf(subsfy).getNextStartedActivity());
        assertFalse(SharedPref.getLoggedStatus(subsfy));
    }
}
