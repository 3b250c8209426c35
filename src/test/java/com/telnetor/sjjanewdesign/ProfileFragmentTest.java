/*
 * Exercises the home screen's profile area, linked accounts and private-class pager under
 * Robolectric against a stub server, along with the add-kid and change-location screens that the
 * profile opens. setUp starts the server, signs user "1" in through Host and waits for home's news
 * label before any test runs. openProfile then waits until the account list has laid out two rows.
 * Assertions read both the views and the server's records, through Academy.user, stub.data and
 * stub.files, so each action is checked on screen and at the server. Host.hold pauses the
 * locations route, so a test can act before that answer arrives and then release it with the
 * latch.
 */
package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;
import com.telnetor.sjjanewdesign.Activity.LoginActivity;
import com.telnetor.sjjanewdesign.Activity.SignupSwitchActivity;
import com.telnetor.sjjanewdesign.Activity.UpdateLocationActivity;
import com.telnetor.sjjanewdesign.Model.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubs.Academy;
import stubs.StubServer;

/** Profile, linked accounts, add a kid, change location, log out, and the private-class pager. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    StubServer stub;
    HomeActivity home;
    /**
     * The getters take a context on each call, so this one instance reads what the home, signup
     * and update screens stored.
     */
    SharedPref pref = new SharedPref();

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // User "1" is signed in before home is built, so home opens as that user.
        Host.signIn(stub, "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView news = home.findViewById(R.id.news_textview);
        // The news label reading "News" marks home as loaded, and every test starts from that
        // point.
        Host.until(() -> news.getText().toString().equals("News"));
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    void openProfile() {
        home.findViewById(R.id.home_profile).performClick();
        // The account list fills asynchronously; two rows, the parent and the kid, mark it ready.
        Host.until(() -> accounts().size() == 2);
    }

    /** Lays a view out as the screen would, so lists and spinners build their rows. */
    static void layout(View view) {
        // Exact specs of 1080 by 20000 pixels leave room for every row of these short lists, so
        // getChildCount covers all of them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The linked-account rows as the window lays them out: name, email when shown, "active" when checked, "delete" when offered. */
    List<String> accounts() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.switch_account_recycle);
        // Before the profile view exists the list is absent, so an empty result is returned and
        // openProfile's size check keeps waiting.
        if (list == null) return rows;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView email = row.findViewById(R.id.text_kid_email);
            rows.add(((TextView) row.findViewById(R.id.text_kid_name)).getText()
                    + (email.getVisibility() == View.VISIBLE ? " " + email.getText() : "")
                    + (row.findViewById(R.id.check_user_active).getVisibility() == View.VISIBLE ? " active" : "")
                    + (row.findViewById(R.id.delete_sub_user_lin).getVisibility() == View.VISIBLE ? " delete" : ""));
        }
        return rows;
    }

    View accountRow(int index) {
        // The index follows laid-out order: 0 is the signed-in parent and 1 is the kid in these
        // tests.
        return ((RecyclerView) home.findViewById(R.id.switch_account_recycle)).getChildAt(index);
    }

    JsonObject user(String id) {
        // Reads the server's stored record for that id; the tests read null as the user being
        // gone.
        return Academy.user(stub, id);
    }

    void waitForToast(String text) {
        // The expected text is the receiver of equals, so a null latest toast just keeps the wait
        // going.
        Host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A phone-sized screen and native graphics apply to this test only.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsStoredUserAndLinkedAccounts() {
        openProfile();
        assertEquals("Alex Morgan", text(R.id.tv_name_profile));
        assertEquals("alex@example.com", text(R.id.tv_email_profile));
        assertEquals("0400000001", text(R.id.tv_number_profile));
        assertEquals("Downtown", text(R.id.tv_location_profile));
        assertEquals("Adults BJJ", text(R.id.tv_program_profile));
        assertEquals(Arrays.asList("Alex Morgan alex@example.com active", "Sam Morgan delete"), accounts());
    }

    @Test
    public void editIsStoredOnTheServerAndShown_takenEmailIsRefused() {
        openProfile();
        ((EditText) home.findViewById(R.id.ed_email_profile)).setText("jordan@example.com");
        // The first attempt uses another account's email. The server refuses it, and the stored
        // email must stay unchanged.
        home.findViewById(R.id.btn_update_profile).performClick();
        waitForToast("That email belongs to another account");
        assertEquals("alex@example.com", user("1").get("user_email").getAsString());

        ((EditText) home.findViewById(R.id.ed_first_name_profile)).setText("Alexandra");
        ((EditText) home.findViewById(R.id.ed_number_profile)).setText("0400000009");
        ((EditText) home.findViewById(R.id.ed_email_profile)).setText("alexandra@example.com");
        // The second attempt changes name, number and email together. The checks then cover the
        // shown text, the server record and the locally stored number.
        home.findViewById(R.id.btn_update_profile).performClick();
        Host.until(() -> text(R.id.tv_name_profile).equals("Alexandra Morgan"));
        assertEquals("0400000009", text(R.id.tv_number_profile));
        assertEquals("alexandra@example.com", text(R.id.tv_email_profile));
        assertEquals("Alexandra", user("1").get("user_first_name").getAsString());
        assertEquals("alexandra@example.com", user("1").get("user_email").getAsString());
        assertEquals("0400000009", pref.getNumber(home));
    }

    @Test
    public void wrongCurrentPasswordIsRefused_rightOneChangesIt() {
        openProfile();
        ((EditText) home.findViewById(R.id.ed_current_password)).setText("wrong-one");
        ((EditText) home.findViewById(R.id.ed_new_password)).setText("newpass99");
        // A wrong current password is refused and the server keeps the old one. The same new
        // password is then sent again with the right current password.
        home.findViewById(R.id.btn_change_password).performClick();
        waitForToast("Current password is incorrect");
        assertEquals("secret123", user("1").get("password").getAsString());

        ((EditText) home.findViewById(R.id.ed_current_password)).setText("secret123");
        home.findViewById(R.id.btn_change_password).performClick();
        waitForToast("Password changed");
        assertEquals("newpass99", user("1").get("password").getAsString());
    }

    @Test
    public void galleryPhotoIsUploadedStoredAndServed() {
        openProfile();
        // Read permission is granted first, so the image click goes straight to the gallery
        // picker.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.profile_image_profile).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/9");
        byte[] photo = "my new profile photo".getBytes();
        // The picked URI is backed by known bytes, so the upload can be compared byte for byte
        // with the file the server stored.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitForToast("Profile picture updated");
        String url = user("1").get("user_image").getAsString();
        assertEquals(url, pref.getProfile_pic(home));
        assertTrue(pref.getUserUploded(home));
        // The file key is the part of the URL after the last slash; for a URL ending in
        // /img/42.jpg the key is 42.jpg.
        assertArrayEquals(photo, stub.files.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void switchingToTheKidStoresTheKidAndReloadsHome() {
        openProfile();
        // Row 1 is the kid. Switching stores the kid's profile and restarts home, so the test
        // waits for the stored user id to become "2".
        accountRow(1).findViewById(R.id.account_switch).performClick();
        Host.until(() -> pref.getUserid(home).equals("2"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sam", pref.getFirstName(home));
        assertEquals("Kids BJJ", pref.getCourseName(home));
    }

    @Test
    public void deletingTheKidRemovesIt() {
        openProfile();
        // The delete control is visible only on the kid's row; removing it should drop the list to
        // one row and delete the server record.
        accountRow(1).findViewById(R.id.delete_sub_user_lin).performClick();
        Host.until(() -> accounts().size() == 1);
        assertEquals("Sam was removed", ShadowToast.getTextOfLatestToast());
        assertNull(user("2"));
        assertEquals(Arrays.asList("Alex Morgan alex@example.com active"), accounts());
    }

    @Test
    public void addKidSignsTheKidUpAtTheParentsLocationAndOpensHomeAsTheKid() {
        // The parent's record moves to location 2 and course 3 and the parent signs in again, so
        // the stored profile carries these ids into the add-kid screen.
        user("1").addProperty("user_location_id", "2");
        user("1").addProperty("user_course_id", "3");
        Host.signIn(stub, "1");
        openProfile();
        home.findViewById(R.id.btn_add_kid).performClick();
        // Add kid hands the parent's email, location and contact number to the signup screen as
        // extras.
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals("alex@example.com", start.getStringExtra("primary_email"));
        assertEquals("2", start.getStringExtra("location_id"));
        assertEquals("0400000001", start.getStringExtra("contact_no"));
        // The locations request is held, so the first signup click comes before any program list
        // exists and must be refused with a toast.
        CountDownLatch locations = Host.hold(stub, "getlocations", stub.routes.get("getlocations"));
        SignupSwitchActivity signup = Robolectric.buildActivity(SignupSwitchActivity.class, start).setup().get();
        signup.findViewById(R.id.btn_signup_switch).performClick();
        assertEquals("Please select a program", ShadowToast.getTextOfLatestToast());
        // Releasing the latch lets the held answer through; the program spinner gets its adapter
        // once that answer is handled.
        locations.countDown();
        Spinner programs = signup.findViewById(R.id.location_program_spinner_switch);
        Host.until(() -> programs.getAdapter() != null);
        assertEquals("No-Gi", programs.getAdapter().getItem(0).toString());

        // a gallery photo stays the kid's photo when the camera is opened and then cancelled
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        signup.findViewById(R.id.signup_switch_profile_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(signup).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] photo = "the kid's photo".getBytes();
        shadowOf(signup.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(signup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // A camera activity is registered so the capture intent resolves and can be started.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(signup.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        signup.findViewById(R.id.signup_switch_profile_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_profile).performClick();
        Intent capture = shadowOf(signup).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A cancelled capture with null data must not replace the photo already picked from the
        // gallery.
        shadowOf(signup).receiveResult(capture, Activity.RESULT_CANCELED, null);
        ((EditText) signup.findViewById(R.id.ed_first_name_signup_switch)).setText("Robin");
        ((EditText) signup.findViewById(R.id.ed_last_name_signup_switch)).setText("Morgan");
        ((AppCompatCheckBox) signup.findViewById(R.id.accept_terms_switch)).setChecked(true);
        signup.findViewById(R.id.btn_signup_switch).performClick();
        Host.until(signup::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        // The id stored by signup selects the kid's record, which must carry parent 1 and the
        // parent's course 3 rather than a program picked on screen.
        JsonObject kid = user(pref.getUserid(signup));
        assertEquals("Robin", kid.get("user_first_name").getAsString());
        assertEquals("1", kid.get("parent_id").getAsString());
        assertEquals("3", kid.get("user_course_id").getAsString());
        String url = kid.get("user_image").getAsString();
        assertArrayEquals(photo, stub.files.get(url.substring(url.lastIndexOf('/') + 1)));
        // A home built now reads the stored profile, which must be the kid's.
        HomeActivity kidHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Robin Morgan", ((TextView) kidHome.findViewById(R.id.username_homepage)).getText().toString());
    }

    @Test
    public void changeLocationStoresTheNewLocation() {
        openProfile();
        home.findViewById(R.id.btn_change_location).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdateLocationActivity.class.getName(), start.getComponent().getClassName());
        // As in the add-kid test, the locations answer is held so the first update click is
        // refused.
        CountDownLatch answer = Host.hold(stub, "getlocations", stub.routes.get("getlocations"));
        UpdateLocationActivity update = Robolectric.buildActivity(UpdateLocationActivity.class, start).setup().get();
        update.findViewById(R.id.update_button_ulocation).performClick();
        assertEquals("Please select a location and program", ShadowToast.getTextOfLatestToast());
        answer.countDown();
        Spinner locations = update.findViewById(R.id.location_spinner_update);
        Spinner programs = update.findViewById(R.id.location_program_spinner_update);
        // Both locations must arrive before index 1, the second one, is chosen. The checks below
        // expect it to be Northside with id 2.
        Host.until(() -> locations.getAdapter() != null && locations.getAdapter().getCount() == 2);
        locations.setSelection(1);
        // Laying the spinner out lets its selection take effect, which loads that location's
        // programs. The wait ends once the first program is No-Gi.
        layout(locations);
        Host.until(() -> programs.getAdapter().getItem(0).toString().equals("No-Gi"));
        update.findViewById(R.id.update_button_ulocation).performClick();
        Host.until(update::isFinishing);
        assertEquals("2", user("1").get("user_location_id").getAsString());
        assertEquals("3", user("1").get("user_course_id").getAsString());
        assertEquals("Northside", pref.getLocatioNname(update));
        assertEquals(HomeActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheDataAndLeavesLoginAlone_evenAfterTheKidInUseDeletedItself() {
        // Waits for one entry in the server's devices array; at the end, logout must have left it
        // empty.
        JsonArray devices = stub.data.getAsJsonArray("devices");
        Host.until(() -> devices.size() == 1);
        // Signing in as kid "2" makes the kid the account in use, and its row is then deleted
        // while it is active.
        Host.signIn(stub, "2");
        openProfile();
        accountRow(1).findViewById(R.id.delete_sub_user_lin).performClick();
        // Waits both for the server deletion and for home's progress indicator to hide, so logout
        // is not clicked while the delete is still in progress.
        Host.until(() -> user("2") == null && home.findViewById(R.id.lin_progress_home).getVisibility() == View.GONE);
        home.findViewById(R.id.btn_logout).performClick();
        Host.until(() -> pref.getUserid(home).isEmpty());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both flags must be set; together they start the sign-in screen in a cleared task, so
        // back cannot return to the signed-out home.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(SharedPref.getLoggedStatus(home));
        assertEquals(0, devices.size());
    }

    @Test
    public void privateClassPagerShowsTheInstructorsAndABookingReachesTheServer() {
        // This test skips openProfile; the private-class tab loads its instructor pager by itself.
        home.findViewById(R.id.home_private_class).performClick();
        Host.until(() -> home.findViewById(R.id.viewpager_book_class) != null
                && ((ViewPager) home.findViewById(R.id.viewpager_book_class)).getAdapter() != null);
        ViewPager pager = home.findViewById(R.id.viewpager_book_class);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager's page views are read as its children after this layout.
        layout(pager);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            names.add(((TextView) pager.getChildAt(i).findViewById(R.id.book_class_inst_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Rafael Costa", "Mia Tan"), names);

        // Booking a week ahead keeps the date in the future on any day the test runs.
        LocalDate day = LocalDate.now().plusDays(7);
        pager.getChildAt(0).findViewById(R.id.btn_book_private).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so March, with month value 3, is passed as 2.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(17, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The booking is sent asynchronously, so the test waits for exactly one entry in the
        // server's private_bookings list.
        Host.until(() -> stub.data.getAsJsonArray("private_bookings").size() == 1);
        JsonObject booking = stub.data.getAsJsonArray("private_bookings").get(0).getAsJsonObject();
        assertEquals("1", booking.get("instructor_id").getAsString());
        assertEquals(day.toString(), booking.get("book_date").getAsString());
        assertEquals("17:30", booking.get("book_time").getAsString());
        assertEquals("Alex", booking.get("first_name").getAsString());
        assertEquals("alex@example.com", booking.get("email").getAsString());
        assertEquals("1", booking.get("location_id").getAsString());
        // The confirmation toast must name the instructor on page 0.
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Your private class with Rafael Costa"));
    }
}
