/*
 * Robolectric tests of HomeActivity for signed-in user 1, each against a fresh StubServer. The
 * first waits for the server's answers and then checks the user's name, the bottom navigation
 * title, the news badge count, the device registration and the visible Home fragment. The second
 * holds the home-titles answer, destroys the activity, releases the answer, and checks that
 * nothing was started afterwards.
 */
package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    StubServer stub;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, so that data changed by one test never
        // reaches another.
        stub = StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    @Test
    public void homeShowsServerTitlesUserNameAndNewsCount() {
        Host.signIn(stub, "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView news = home.findViewById(R.id.news_textview);
        // "News" comes from the server's titles, so seeing it means Home's answers have been
        // handled.
        Host.until(() -> news.getText().toString().equals("News"));
        assertEquals("Alex Morgan", ((TextView) home.findViewById(R.id.username_homepage)).getText().toString());
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        assertEquals("Events", nav.getMenu().findItem(R.id.comp).getTitle().toString());
        Host.until(() -> nav.getBadge(R.id.announcement) != null);
        // The badge shows the count of the user's announcements, which is 2 in the seeded data.
        assertEquals(2, nav.getBadge(R.id.announcement).getNumber());
        // Opening Home must have stored a device entry on the server.
        assertNotNull(stub.data.getAsJsonArray("devices").get(0));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Home").isVisible());
    }

    @Test
    public void leavingHomeBeforeItsAnswersArriveOpensNothing() {
        Host.signIn(stub, "1");
        // Holds the route but keeps the server's normal reply, so the answer is only late, not
        // different.
        CountDownLatch answers = Host.hold(stub, "get_home_titles", stub.routes.get("get_home_titles"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // the connect sheet's Facebook link asks for the location's links as well
        home.get().findViewById(R.id.home_connect_us).performClick();
        // According to Host.hold, the stub answers one request at a time, so this request waits
        // behind the held one.
        ShadowDialog.getLatestDialog().findViewById(R.id.facebook).performClick();
        // Runs the activity through its whole teardown before any answer is allowed through.
        home.pause().stop().destroy();
        answers.countDown();
        // Gives the late answers time to arrive and be handled.
        Host.settle();
        // No activity, such as a page for the link, may be started once the screen is gone.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
