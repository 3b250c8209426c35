package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.telnetor.sjjanewdesign.Model.SharedPref;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import stubs.Academy;
import stubs.StubServer;

/** Does the host's part in tests: waits for the server's answers, starts the Facebook SDK, signs a user in. */
public final class Host {

    /** Idles the main looper, where the app's server answers arrive, until the screen changes (bounded). */
    public static void until(BooleanSupplier done) {
        // At most 1000 rounds of about 5 ms each, so roughly five seconds plus idle time, then the
        // assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle, so work queued in the final round is seen before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for the screen", done.getAsBoolean());
    }

    /**
     * Keeps the stand-in from answering on that route (and, as it answers one request at a time, on
     * any other) until the latch is counted down; then it answers with reply.
     */
    public static CountDownLatch hold(StubServer stub, String route, StubServer.Route reply) {
        CountDownLatch release = new CountDownLatch(1);
        stub.routes.put(route, r -> {
            // Blocks the stub's thread, not the test's, so the test keeps idling the main looper
            // meanwhile.
            release.await();
            return reply.handle(r);
        });
        return release;
    }

    /** Gives answers that change nothing on screen time to arrive and be handled. */
    public static void settle() {
        // About 300 ms of idling, as there is no screen change to wait for.
        long end = System.currentTimeMillis() + 300;
        until(() -> System.currentTimeMillis() > end);
    }

    /** On a phone the SDK's init provider does this; Robolectric starts no providers. */
    public static void startFacebook() {
        Application app = RuntimeEnvironment.getApplication();
        // The executor drops every task, so the SDK's background work never runs in tests.
        FacebookSdk.setExecutor(r -> { });
        FacebookSdk.sdkInitialize(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    /** Stores the seeded user's profile as a sign-in would; gives the device its id and starts the Facebook SDK. */
    public static void signIn(StubServer stub, String userId) {
        Application app = RuntimeEnvironment.getApplication();
        // Profile fields come from the seeded data for userId, so screens show that user.
        JsonObject p = Academy.profile(stub, Academy.user(stub, userId));
        new SharedPref().set_profile(app, p.get("user_first_name").getAsString(), p.get("user_last_name").getAsString(),
                p.get("user_mobile").getAsString(), userId, p.get("user_email").getAsString(),
                p.get("user_location_name").getAsString(), p.get("user_location_id").getAsString(),
                p.get("user_course_name").getAsString(), p.get("user_course_id").getAsString(),
                p.get("user_image").getAsString(), p.get("user_uploaded").getAsBoolean());
        SharedPref.setLoggedIn(app, true);
        // A fixed ANDROID_ID, which tests expect back as device_id "device-1".
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        startFacebook();
    }
}
