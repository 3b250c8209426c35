/*
 * Robolectric tests of the contact-us chat screen, run against a StubServer seeded with a
 * two-message history. setUp signs in user 1 with the default time zone fixed, opens Home, taps
 * the contact tile and waits for the four history rows. rows() lays out the message list and turns
 * each child into a string, and messages() reads what the server has stored, so each test can
 * check both the screen and the server. The tests cover the history surviving navigation, a failed
 * answer arriving after the user left, sending text, refusing an empty box, and sending a picked
 * image.
 */
package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    StubServer stub;
    HomeActivity home;
    /**
     * Saved so that tearDown can restore it, because TimeZone.setDefault changes the whole JVM,
     * not only this test.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Fixes the zone used for any dates the screen shows and for the "today" that the send
        // test computes.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        stub = StubServer.start();
        Host.signIn(stub, "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's tiles may not exist right after setup, so the test polls the looper until they
        // do.
        Host.until(() -> home.findViewById(R.id.home_contact_us) != null);
        home.findViewById(R.id.home_contact_us).performClick();
        // Four rows means two date headers, each followed by one message, matching the history
        // list in the first test.
        Host.until(() -> rows().size() == 4);
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        TimeZone.setDefault(zone);
    }

    /** The chat rows as shown: a header's date, or who sent it and its text (or "image"). */
    List<String> rows() {
        RecyclerView list = home.findViewById(R.id.reyclerview_message_list);
        List<String> rows = new ArrayList<>();
        // The list is absent whenever another screen has replaced the chat. Returning an empty
        // list lets Host.until keep polling instead of failing.
        if (list == null) return rows;
        // A RecyclerView creates children only during layout. Measuring and laying it out at 1080
        // by 20000 pixels makes it bind every row that fits, so getChildCount covers the whole
        // conversation.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView date = row.findViewById(R.id.messageText_dates), academy = row.findViewById(R.id.messageText_admin), me = row.findViewById(R.id.messageText_user);
            // A date header is checked first, then an academy message, then the user's text, then
            // an outgoing image. An unknown row becomes "?" so that comparisons fail visibly.
            rows.add(date != null ? date.getText().toString() : academy != null ? "academy: " + academy.getText()
                    : me != null ? "me: " + me.getText() : row.findViewById(R.id.image_outcoming) != null ? "me: image" : "?");
        }
        return rows;
    }

    JsonArray messages() {
        // The chat messages the stub server holds. The seed has two, so the one a test sends is at
        // index 2.
        return stub.data.getAsJsonArray("messages");
    }

    /**
     * The history must appear the same after leaving the chat and returning, with no rows lost or
     * repeated.
     */
    @Test
    public void historyShowsBothSidesUnderTheirDates_onceAgainAfterBack() {
        List<String> history = Arrays.asList("01 Mar 2024", "me: Is there open mat on Saturday?", "02 Mar 2024", "academy: Yes, from 10 to 12. See you there!");
        assertEquals(history, rows());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.comp);
        View progress = home.findViewById(R.id.lin_progress_home);
        // The list being gone and the progress overlay being hidden together show that the Events
        // screen has replaced the chat and finished loading.
        Host.until(() -> home.findViewById(R.id.reyclerview_message_list) == null && progress.getVisibility() == View.GONE);
        home.onBackPressed();
        // After going back, the test waits for the chat's reload to finish before comparing the
        // rows.
        Host.until(() -> home.findViewById(R.id.reyclerview_message_list) != null && progress.getVisibility() == View.GONE);
        assertEquals(history, rows());
    }

    /**
     * The failing answer is released only after the chat screen is gone, and the user must still
     * see the retry toast.
     */
    @Test
    public void leavingBeforeAFailedAnswerStillTellsTheUser() {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.comp);
        View progress = home.findViewById(R.id.lin_progress_home);
        Host.until(() -> home.findViewById(R.id.reyclerview_message_list) == null && progress.getVisibility() == View.GONE);
        // Delays the get_messages answer until the latch is counted down, then replies with 500.
        CountDownLatch answer = Host.hold(stub, "get_messages", r -> new MockResponse().setResponseCode(500));
        home.onBackPressed(); // the chat again, asking for its history
        home.onBackPressed(); // and left before the answer
        // Releases the held answer; the test then polls until the toast text appears.
        answer.countDown();
        Host.until(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendingTextAddsItUnderTodayAndClearsTheBox() {
        EditText box = home.findViewById(R.id.edittext_chatbox);
        box.setText("Can I bring a friend?");
        home.findViewById(R.id.send_message_lin).performClick();
        // Six rows means the history plus a header for today and the new message.
        Host.until(() -> rows().size() == 6);
        // Today's date in the same pattern as the headers, taken in the Chicago zone set up in
        // setUp.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        assertEquals(Arrays.asList(today, "me: Can I bring a friend?"), rows().subList(4, 6));
        assertEquals("", box.getText().toString());
        // The server must have stored the sent text as the third message.
        assertEquals("Can I bring a friend?", messages().get(2).getAsJsonObject().get("user_message").getAsString());
    }

    @Test
    public void emptyBoxIsRefused() {
        home.findViewById(R.id.send_message_lin).performClick();
        assertEquals("Please type message", ShadowToast.getTextOfLatestToast());
        // Still the two seeded messages, so nothing was posted.
        assertEquals(2, messages().size());
    }

    @Test
    public void pickedImageIsPreviewedSentAndShown() {
        // Granting the permission up front lets the tap go straight to the picker.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.image_change_add).performClick();
        // Robolectric records the activity started for a result instead of launching a gallery,
        // and its intent is checked here.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] photo = "a photo from the gallery".getBytes();
        // Registers the bytes under the Uri so that the app's ContentResolver can read them as the
        // picked image.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        // Delivers the result as if the gallery had returned the Uri.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.findViewById(R.id.floating_action_button_send).performClick();
        Host.until(() -> rows().size() == 6);
        // Row 5 is the last one, right after today's header.
        assertEquals("me: image", rows().get(5));
        String url = messages().get(2).getAsJsonObject().get("user_message").getAsString();
        // The stored URL's last path segment is the uploaded file's name, and the bytes saved
        // under that name must equal the picked ones.
        assertArrayEquals(photo, stub.files.get(url.substring(url.lastIndexOf('/') + 1)));
    }
}
