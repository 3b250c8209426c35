/*
 * Robolectric tests of the screens reachable from Home: tiles and back navigation, the timetable,
 * connect and check-in sheets, news, events, failed answers after leaving a screen, and push
 * registration and notifications. Each test gets a fresh StubServer. home() signs a seeded user in
 * and waits for Home, and settle(home) waits for a screen's loading to finish. rows() and texts()
 * lay out a RecyclerView and read its children, so the checks compare what is on screen with the
 * seeded data.
 */
package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;
import com.telnetor.sjjanewdesign.Activity.LoginActivity;
import com.telnetor.sjjanewdesign.Activity.UpdateLocationActivity;
import com.telnetor.sjjanewdesign.Activity.WebviewActivity;
import com.telnetor.sjjanewdesign.Model.MyFirebaseMessagingService;
import com.telnetor.sjjanewdesign.Model.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /** Signs the seeded user in and opens Home, waiting until the server's titles are shown. */
    HomeActivity home(String userId) {
        // Seeded user "1" is the ordinary signed-in user in these tests.
        Host.signIn(stub, userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the server's "News" title makes sure Home's answers have been handled before
        // the test starts tapping.
        Host.until(() -> ((TextView) home.findViewById(R.id.news_textview)).getText().toString().equals("News"));
        return home;
    }

    /** Waits until the host's progress overlay is gone, i.e. the screen's server answers arrived. */
    static void settle(HomeActivity home) {
        // Runs the work posted by the last click first, so the wait below does not pass on an
        // overlay that has not been shown yet.
        shadowOf(Looper.getMainLooper()).idle();
        Host.until(() -> home.findViewById(R.id.lin_progress_home).getVisibility() == View.GONE);
    }

    /** The rows of a list as laid out on the screen. */
    static List<View> rows(HomeActivity home, int listId) {
        // Returns an empty list when the list is not on screen.
        return rows(home.findViewById(listId));
    }

    /**
     * Without an adapter nothing is loaded yet, and the empty result lets Host.until keep polling.
     */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        if (list == null || list.getAdapter() == null) return rows;
        // Laying the list out on a tall fixed area makes the RecyclerView create a child for every
        // row that fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static List<String> texts(List<View> rows, int textId) {
        List<String> texts = new ArrayList<>();
        // Each row must contain textId; if one does not, findViewById gives null and the cast call
        // throws, which fails the test.
        for (View row : rows) texts.add(((TextView) row.findViewById(textId)).getText().toString());
        return texts;
    }

    @Test
    public void blockedAccountLogsOutAndMissingLocationAsksForIt() {
        // In these tests, seeded user "4" is expected to be blocked: Home sends them to Login and
        // clears the sign-in.
        Host.signIn(stub, "4");
        HomeActivity blocked = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // peek leaves the recorded start in place, so getNextStartedActivity below can still read
        // it.
        Host.until(() -> shadowOf(blocked).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(blocked).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPref.getLoggedStatus(blocked));
        // The stored user id must be emptied.
        assertEquals("", new SharedPref().getUserid(blocked));

        // Seeded user "3" is expected to lack a location, so Home asks for one.
        Host.signIn(stub, "3");
        HomeActivity noLocation = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.until(() -> shadowOf(noLocation).peekNextStartedActivity() != null);
        assertEquals(UpdateLocationActivity.class.getName(), shadowOf(noLocation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTileOpensItsScreenAndBackReturnsHome() {
        HomeActivity home = home("1");
        // Each pair is a tile id and the fragment tag that tapping it should add.
        Object[][] tiles = {{R.id.home_profile, "Profileuser"}, {R.id.home_schedule, "scheduleuser"}, {R.id.home_news, "Announcement"},
                {R.id.home_apparel, "Apparel"}, {R.id.home_contact_us, "Contactus"}, {R.id.home_private_class, "Book"},
                {R.id.home_ol_training, "OnlineTraining"}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            settle(home);
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag((String) tile[1]);
            assertTrue(tile[1] + " shown", shown != null && shown.isAdded());
            if (tile[1].equals("Apparel")) {
                // The Apparel web view must load the shop page of the user's location.
                assertEquals("https://shop.example/downtown", shadowOf((WebView) home.findViewById(R.id.apparel_web)).getLastLoadedUrl());
            }
            // Online training is last, so the loop stops there without going back, and the screen
            // is checked after the loop.
            if (tile[1].equals("OnlineTraining")) break;
            home.onBackPressed();
            settle(home);
            // After each back press, Home must be visible again.
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("Home").isVisible());
        }
        // the online training screen loads the location's page under the server's title
        assertEquals("Online Training", ((TextView) home.findViewById(R.id.apparel_title)).getText().toString());
        WebView web = home.findViewById(R.id.apparel_web);
        assertEquals("https://training.example/downtown", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void timetableConnectAndCheckInGoThroughTheirSheets() {
        HomeActivity home = home("1");
        home.findViewById(R.id.home_timetable).performClick();
        settle(home);
        Dialog courses = ShadowDialog.getLatestDialog();
        // The timetable sheet lists the user's courses.
        List<View> rows = rows((RecyclerView) courses.findViewById(R.id.timetable_course_recycle));
        assertEquals(Arrays.asList("Adults BJJ", "Kids BJJ"), texts(rows, R.id.course_name));
        // Picking a course must close the sheet and add the Timetable fragment.
        rows.get(1).performClick();
        settle(home);
        assertFalse(courses.isShowing());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Timetable").isAdded());
        home.onBackPressed();
        settle(home);

        // connect with us: without the Facebook app the page opens in the web view
        home.findViewById(R.id.home_connect_us).performClick();
        // Robolectric has no Facebook app installed, so the link is expected to open in
        // WebviewActivity, with the URL in the "link" extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.facebook).performClick();
        settle(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://social.example/facebook/downtown", open.getStringExtra("link"));

        // check in: the Facebook share dialog for the location's place
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.checkin);
        settle(home);
        // Check-in is expected to start the Facebook SDK's own activity, which signIn prepared
        // through Host.startFacebook.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
    }

    @Test
    public void leavingAScreenBeforeItsFailedAnswerStopsNothing() {
        HomeActivity home = home("1");
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        // Insertion order is kept, so the screens are tried in the listed order. Each key is the
        // route to hold and each value opens the screen that asks it.
        Map<String, Runnable> screens = new LinkedHashMap<>();
        screens.put("getannouncement", () -> nav.setSelectedItemId(R.id.announcement));
        screens.put("getevents", () -> nav.setSelectedItemId(R.id.comp));
        screens.put("getinstructor_detail", () -> nav.setSelectedItemId(R.id.private_class));
        screens.put("getschedule_new", () -> home.findViewById(R.id.home_schedule).performClick());
        screens.put("get_link_users", () -> home.findViewById(R.id.home_profile).performClick());
        // The timetable request is made only after the sheet opens and a course is picked.
        screens.put("gettimetable_new", () -> {
            home.findViewById(R.id.home_timetable).performClick();
            settle(home);
            rows((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.timetable_course_recycle)).get(0).performClick();
        });
        for (Map.Entry<String, Runnable> screen : screens.entrySet()) {
            // Replaces the route's handler with one that waits for the latch and then fails with
            // 500.
            CountDownLatch answer = Host.hold(stub, screen.getKey(), r -> new MockResponse().setResponseCode(500));
            screen.getValue().run();
            // Leaves the screen before its answer is released.
            home.onBackPressed();
            answer.countDown();
            Host.settle();
            // The route name in the message shows which screen broke.
            assertTrue(screen.getKey(), home.getSupportFragmentManager().findFragmentByTag("Home").isVisible());
        }
    }

    @Test
    public void newsListsTheAnnouncementsAndReadMoreShowsOneWhole() {
        // Adds a third announcement for location 1, with an empty news_date and no image.
        stub.data.getAsJsonArray("announcements").add(new JsonParser().parse("{\"id\":\"6\",\"location_id\":\"1\",\"course_id\":\"\","
                + "\"title\":\"Welcome\",\"text\":\"Welcome to the academy.\",\"news_date\":\"\",\"image_url\":\"\"}"));
        HomeActivity home = home("1");
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        // The badge appearing shows that the count was loaded before the news screen opens.
        Host.until(() -> nav.getBadge(R.id.announcement) != null);
        nav.setSelectedItemId(R.id.announcement);
        // Three rows means the two seeded announcements plus the one added above.
        Host.until(() -> rows(home, R.id.news_recycle).size() == 3);
        assertEquals("News", ((TextView) home.findViewById(R.id.news_title)).getText().toString());
        List<View> rows = rows(home, R.id.news_recycle);
        assertEquals(Arrays.asList("Grading day", "Holiday hours", "Welcome"), texts(rows, R.id.announcement_title));
        // Dates are shown with the "Date : " prefix.
        assertEquals("Date : 2026-12-05", ((TextView) rows.get(0).findViewById(R.id.announcement_date)).getText().toString());
        // the undated one shows no date, also when it takes over a row that showed one
        RecyclerView list = home.findViewById(R.id.news_recycle);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(rows.get(0)), 2);
        // Rebinding the first row to position 2, the undated announcement, must clear the date
        // that the row showed before.
        assertEquals("", ((TextView) rows.get(0).findViewById(R.id.announcement_date)).getText().toString());
        // the announcements are read now: the count on the news item goes
        Host.until(() -> nav.getBadge(R.id.announcement) == null);

        // Read more on the second row opens that announcement in a dialog.
        rows.get(1).findViewById(R.id.lin_read_more_news).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("Holiday hours", ((TextView) detail.findViewById(R.id.news_detail_title)).getText().toString());
        assertEquals("Date : 2026-12-01", ((TextView) detail.findViewById(R.id.news_detail_date)).getText().toString());
        assertEquals("The academy closes at 6pm over the holidays.", ((TextView) detail.findViewById(R.id.news_detail_text)).getText().toString());
        detail.findViewById(R.id.close_news_detail).performClick();
        // The close button must dismiss the dialog.
        assertFalse(detail.isShowing());
    }

    @Test
    public void eventsListTheLocationsEventsAndTheButtonOpensItsLink() {
        HomeActivity home = home("1");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.comp);
        // The user's location has two events in the seeded data.
        Host.until(() -> rows(home, R.id.events_recycle).size() == 2);
        assertEquals("Events", ((TextView) home.findViewById(R.id.events_title)).getText().toString());
        List<View> rows = rows(home, R.id.events_recycle);
        assertEquals(Arrays.asList("Adults in-house tournament", "Downtown Open 2027"), texts(rows, R.id.event_title));
        // Each event carries its own button label.
        assertEquals(Arrays.asList("Sign up", "Register"), texts(rows, R.id.event_button));
        rows.get(1).findViewById(R.id.event_button).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://comp.example/downtown-open", open.getStringExtra("link"));

        // a device without a mobile radio opens it on wifi
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info and a connected wifi network, the page must still load.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, open).setup().get();
        assertEquals("https://comp.example/downtown-open", shadowOf((WebView) page.findViewById(R.id.webview_connect)).getLastLoadedUrl());
    }

    @Test
    public void noEventsShowsTheServersMessage() {
        // Drops the first two stored events; the test then expects none to be listed for the
        // user's location.
        stub.data.getAsJsonArray("events").remove(0);
        stub.data.getAsJsonArray("events").remove(0);
        HomeActivity home = home("1");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.comp);
        settle(home);
        // The server's "no events" message is shown as a toast, and the list stays empty.
        assertEquals("No events found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(home, R.id.events_recycle).size());
    }

    @Test
    public void pushTokenIsRegisteredAndAMessageNotifiesAndRefreshesTheCount() throws Exception {
        // Creates the service and runs its onCreate.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The token arrives before anyone signs in. Home must then register it with the device id
        // "device-1" that Host.signIn stored as ANDROID_ID.
        service.onNewToken("push-token-1");
        HomeActivity home = home("1");
        Host.until(() -> stub.data.getAsJsonArray("devices").size() == 1);
        JsonObject device = stub.data.getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("push-token-1", device.get("device_token").getAsString());
        assertEquals("device-1", device.get("device_id").getAsString());
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        // The seeded count of 2, before the push.
        Host.until(() -> nav.getBadge(R.id.announcement) != null && nav.getBadge(R.id.announcement).getNumber() == 2);

        // the academy posts an announcement and pushes it; the push arrives on the messaging thread
        JsonElement news = new JsonParser().parse("{\"id\":\"5\",\"location_id\":\"1\",\"course_id\":\"\",\"title\":\"Open mat\","
                + "\"text\":\"Open mat on Sunday at 10.\",\"news_date\":\"2026-12-10\",\"image_url\":\"\"}");
        // The announcement is stored before the push, so the count refreshed by the push can reach
        // 3.
        stub.data.getAsJsonArray("announcements").add(news);
        RemoteMessage push = new RemoteMessage.Builder("academy@fcm.googleapis.com")
                .addData("title", "Open mat").addData("message", "Open mat on Sunday at 10.").build();
        // Delivers the push on another thread, and join waits for onMessageReceived to return. The
        // wait on the next line then idles the main looper so the badge update can run.
        Thread worker = new Thread(() -> service.onMessageReceived(push));
        worker.start();
        worker.join();
        Host.until(() -> nav.getBadge(R.id.announcement).getNumber() == 3);

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, carrying the push's title and message.
        assertEquals(1, shown.size());
        assertEquals("Open mat", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Open mat on Sunday at 10.", shadowOf(shown.get(0)).getContentText().toString());
        // The intent wrapped by the notification's PendingIntent must open Home.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // Tests only the FLAG_IMMUTABLE bit in the PendingIntent's flags.
        assertTrue((shadowOf(shown.get(0).contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
    }
}
