/*
 * Robolectric tests of the class timetable reached from the home screen. They cover choosing a
 * course, switching dates, reading class details, booking with and without a waiver, and removing
 * a booking from My Schedule. setUp fixes the default time zone to America/Chicago, starts
 * StubServer, signs in user 1 and waits for the home screen's My Schedule text. tearDown stops the
 * server and restores the zone saved when the test object was created. Helpers lay the lists out
 * before reading their rows, and classes() turns the selected date's list into strings that tests
 * compare whole. Bookings are checked through the row's icon, the server's bookings array and the
 * local scheduledb.
 */
package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;
import com.telnetor.sjjanewdesign.Activity.WavierActivity;
import com.telnetor.sjjanewdesign.Database.scheduledb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TimetableFragmentTest {

    StubServer stub;
    HomeActivity home;
    /**
     * Captured when JUnit creates the test instance, before setUp changes the default, so tearDown
     * can put the JVM's zone back.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // classId and the first-date check use this same zone, so the days the tests compute
        // follow the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        stub = StubServer.start();
        Host.signIn(stub, "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wait needs the text to read My Schedule, not just the view to exist.
        Host.until(() -> home.findViewById(R.id.myschedule_textview) != null
                && ((TextView) home.findViewById(R.id.myschedule_textview)).getText().toString().equals("My Schedule"));
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        TimeZone.setDefault(zone);
    }

    /** Home timetable tile, then the course in the sheet, as a user does. */
    void openTimetable(String course) {
        home.findViewById(R.id.home_timetable).performClick();
        // The course sheet is a dialog, and the wait needs it showing before its list is read.
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView courses = ShadowDialog.getLatestDialog().findViewById(R.id.timetable_course_recycle);
        // Every row whose course name matches is tapped. The wait after the loop expects seven
        // date rows.
        for (View row : rows(courses)) {
            if (((TextView) row.findViewById(R.id.course_name)).getText().toString().equals(course)) {
                row.findViewById(R.id.liner_row_course).performClick();
            }
        }
        Host.until(() -> home.findViewById(R.id.timetable_recycle) != null && rows(home.findViewById(R.id.timetable_dates_recycle)).size() == 7);
    }

    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // A list not yet on screen gives an empty result, so waits built on rows() keep waiting
        // instead of throwing.
        if (list == null) return rows;
        // Measured and laid out at 20000 pixels each way, so rows far beyond a phone screen's
        // height also become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 20000);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the date whose day is shown as e.g. "Mon". */
    void pickDay(String day) {
        for (View row : rows(home.findViewById(R.id.timetable_dates_recycle))) {
            // Matches the short day name in timetable_day_row. A day that is not shown taps
            // nothing.
            if (text(row, R.id.timetable_day_row).equals(day)) row.findViewById(R.id.lin_timetable_dates).performClick();
        }
    }

    /** The selected date's classes as shown: "name, spots, +" (or check when booked), or "no data". */
    List<String> classes() {
        List<String> shown = new ArrayList<>();
        for (View row : rows(home.findViewById(R.id.timetable_recycle))) {
            // A row showing the no-data item stands for a date without classes.
            if (row.findViewById(R.id.no_data_timetable_item).getVisibility() == View.VISIBLE) {
                shown.add("no data");
            } else {
                ImageView add = row.findViewById(R.id.add_to_schedule);
                // The add icon is told apart by the resource id its drawable was created from: the
                // check drawable reads as booked, and anything else as +.
                shown.add(text(row, R.id.tv_course_name_book_class) + ", " + text(row, R.id.tv_course_spots_book_class) + ", "
                        + (shadowOf(add.getDrawable()).getCreatedFromResId() == R.drawable.check ? "booked" : "+"));
            }
        }
        return shown;
    }

    View classRow(String name) {
        for (View row : rows(home.findViewById(R.id.timetable_recycle))) {
            if (text(row, R.id.tv_course_name_book_class).equals(name)) return row;
        }
        // Failing here names the missing class instead of leaving a null pointer for later.
        throw new AssertionError(name + " not shown");
    }

    JsonArray bookings() {
        return stub.data.getAsJsonArray("bookings");
    }

    static String classId(String weeklyId, DayOfWeek day) {
        // nextOrSame gives today when today is that day, otherwise the next one; with today a
        // Wednesday, MONDAY picks the Monday five days later. The id is the weekly id, a hyphen,
        // then that date as yyyyMMdd.
        LocalDate date = LocalDate.now(ZoneId.of("America/Chicago")).with(TemporalAdjusters.nextOrSame(day));
        return weeklyId + "-" + DateTimeFormatter.BASIC_ISO_DATE.format(date);
    }

    @Test
    public void timetableShowsDatesEachDatesClassesAndMoreInfo() {
        openTimetable("Adults BJJ");
        assertEquals("Adults BJJ Timetable", ((TextView) home.findViewById(R.id.timetable_title)).getText().toString());
        List<View> dates = rows(home.findViewById(R.id.timetable_dates_recycle));
        LocalDate today = LocalDate.now(ZoneId.of("America/Chicago"));
        // The first date row is today in the dd MMM yyyy pattern with US month names, and its text
        // is drawn white.
        assertEquals(DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US).format(today), text(dates.get(0), R.id.timetable_date_row));
        assertEquals(home.getColor(R.color.white), ((TextView) dates.get(0).findViewById(R.id.timetable_date_row)).getCurrentTextColor());
        pickDay("Mon");
        // Monday has two classes, Tuesday none and Saturday one, each with its spots and the +
        // icon.
        assertEquals(Arrays.asList("Fundamentals, 20 spots left, +", "Advanced, 12 spots left, +"), classes());
        pickDay("Tue");
        assertEquals(Collections.singletonList("no data"), classes());
        pickDay("Sat");
        assertEquals(Collections.singletonList("Open Mat, 30 spots left, +"), classes());

        // a class tapped while the list is redrawn for another date does nothing
        View openMat = classRow("Open Mat");
        pickDay("Mon");
        openMat.findViewById(R.id.btn_read_more_).performClick();
        assertEquals(Arrays.asList("Fundamentals, 20 spots left, +", "Advanced, 12 spots left, +"), classes());
        pickDay("Sat");
        // Read more on the current Open Mat row opens a dialog with the class name and its
        // description.
        classRow("Open Mat").findViewById(R.id.btn_read_more_).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.more_info_text) != null);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Open Mat", ((TextView) info.findViewById(R.id.more_info_title)).getText().toString());
        assertEquals("Open mat for all members. Roll with anyone, drill what you like.", ((TextView) info.findViewById(R.id.more_info_text)).getText().toString());
    }

    @Test
    public void bookingWithoutFormAddsToMySchedule_deletingRemovesIt() {
        openTimetable("Adults BJJ");
        pickDay("Mon");
        classRow("Fundamentals").findViewById(R.id.add_to_schedule).performClick();
        // Booking takes a spot, going from 20 to 19, and turns the icon into the check.
        Host.until(() -> classes().get(0).equals("Fundamentals, 19 spots left, booked"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fundamentals on "));
        // The id for weekly class 11 on the coming Monday, which the server's booking and
        // scheduledb must both hold.
        String id = classId("11", DayOfWeek.MONDAY);
        assertEquals(id, bookings().get(0).getAsJsonObject().get("class_id").getAsString());
        assertTrue(new scheduledb(home).getidisavailable(id));

        // Back returns to the home tiles, where the schedule tile opens My Schedule with the one
        // booked class.
        home.onBackPressed();
        Host.until(() -> home.findViewById(R.id.home_schedule) != null);
        home.findViewById(R.id.home_schedule).performClick();
        Host.until(() -> home.findViewById(R.id.myschedule_recycle) != null && rows(home.findViewById(R.id.myschedule_recycle)).size() == 1);
        assertEquals("My Schedule", ((TextView) home.findViewById(R.id.myschedule_title)).getText().toString());
        View row = rows(home.findViewById(R.id.myschedule_recycle)).get(0);
        assertEquals("Fundamentals", text(row, R.id.tv_course_name_schedule));
        assertTrue(text(row, R.id.tv_course_time_schedule).startsWith("Monday "));
        // Deleting the only row leaves a row showing the no-data item, and removes the booking
        // both on the server and in scheduledb.
        row.findViewById(R.id.lin_delete_schedule).performClick();
        Host.until(() -> rows(home.findViewById(R.id.myschedule_recycle)).get(0).findViewById(R.id.no_data_schedule_item).getVisibility() == View.VISIBLE);
        assertEquals("The class is removed from your schedule", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bookings().size());
        assertFalse(new scheduledb(home).getidisavailable(id));
    }

    @Test
    public void classWithFormIsBookedWithTheWaiversAnswersAndSignature_anUnsignedOneIsRefused() throws Exception {
        openTimetable("Adults BJJ");
        pickDay("Wed");
        // A signature left by an earlier waiver must not be sent with an unsigned one.
        Files.write(new File(home.getCacheDir(), "sign.png").toPath(), "an earlier signature".getBytes());
        Intent first = startWaiver();
        // The form route is held with its usual handler, so the first submit below comes before
        // any form has arrived.
        CountDownLatch form = Host.hold(stub, "get_form_wavier", stub.routes.get("get_form_wavier"));
        WavierActivity unsigned = Robolectric.buildActivity(WavierActivity.class, first).setup().get();
        // before the form arrives there is nothing to submit; a signature file left by an earlier
        // run is cleared by close before any pad was opened
        unsigned.findViewById(R.id.btn_submit).performClick();
        assertEquals("Something went wrong please try again", ShadowToast.getTextOfLatestToast());
        // The old signature is written again just before close, so the assertion after close
        // checks that close deleted it.
        File earlier = new File(home.getCacheDir(), "sign.png");
        Files.write(earlier.toPath(), "an earlier signature".getBytes());
        unsigned.findViewById(R.id.close_image).performClick();
        assertFalse(earlier.exists());
        form.countDown();
        // Releasing the latch lets the form arrive, and the wait looks for its first question's
        // text.
        Host.until(() -> ((TextView) unsigned.findViewById(R.id.question_1)).getText().toString().equals("Do you have an injury we should know about?"));
        for (int answer : new int[]{R.id.radio_group_answer_1_2, R.id.radio_group_answer_2_1, R.id.radio_group_answer_3_2}) {
            ((RadioButton) unsigned.findViewById(answer)).setChecked(true);
        }
        unsigned.findViewById(R.id.accept_terms).performClick();
        unsigned.findViewById(R.id.btn_submit).performClick();
        // The waiver's result is handed back to home by hand with RESULT_OK. Home must still
        // refuse the booking, because no signature was saved.
        shadowOf(home).receiveResult(first, Activity.RESULT_OK, shadowOf(unsigned).getResultIntent());
        Host.until(() -> "Please sign the waiver".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, bookings().size());

        // A second waiver from the same class, used to walk through each check in order.
        Intent started = startWaiver();
        WavierActivity waiver = Robolectric.buildActivity(WavierActivity.class, started).setup().get();
        TextView q1 = waiver.findViewById(R.id.question_1);
        Host.until(() -> q1.getText().toString().equals("Do you have an injury we should know about?"));
        waiver.findViewById(R.id.btn_submit).performClick();
        // With nothing answered, submit stops at question 1. With questions 1 and 2 answered, it
        // stops at question 3, and with all three answered, at the terms.
        assertEquals("Please select question 1", ShadowToast.getTextOfLatestToast());
        ((RadioButton) waiver.findViewById(R.id.radio_group_answer_1_2)).setChecked(true);
        ((RadioButton) waiver.findViewById(R.id.radio_group_answer_2_1)).setChecked(true);
        waiver.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select question 3", ShadowToast.getTextOfLatestToast());
        ((RadioButton) waiver.findViewById(R.id.radio_group_answer_3_2)).setChecked(true);
        waiver.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Accept Terms Condition.", ShadowToast.getTextOfLatestToast());
        // None of these refusals closes the waiver.
        assertFalse(waiver.isFinishing());

        waiver.findViewById(R.id.add_signature).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the pad is laid out, as on screen
        GestureOverlayView padView = pad.findViewById(R.id.sign_pad);
        // One stroke is drawn and saved, which leaves sign.png in the cache dir.
        sign(padView);
        pad.findViewById(R.id.save_button).performClick();
        File sign = new File(waiver.getCacheDir(), "sign.png");
        assertTrue(sign.exists());
        waiver.findViewById(R.id.accept_terms).performClick();
        // With answers, terms and signature in place, submit finishes the waiver with RESULT_OK.
        waiver.findViewById(R.id.btn_submit).performClick();
        assertTrue(waiver.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waiver).getResultCode());

        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(waiver).getResultIntent());
        // Home receives the result and books the class, which then shows 7 spots left and the
        // check icon.
        Host.until(() -> classes().equals(Collections.singletonList("Competition Team, 7 spots left, booked")));
        JsonObject booking = bookings().get(0).getAsJsonObject();
        // The booking holds the Wednesday class id, the question texts and the answers as text;
        // the second option of question 1 is sent as No.
        assertEquals(classId("13", DayOfWeek.WEDNESDAY), booking.get("class_id").getAsString());
        assertEquals("No", booking.get("answer_1").getAsString());
        assertEquals("Have you trained in the last 14 days?", booking.get("question_2").getAsString());
        assertEquals("Don't allow", booking.get("answer_3").getAsString());
        // The signature is sent as a URL whose last path segment is the key into stub.files. Those
        // bytes must equal the sign.png that was just saved.
        String url = booking.get("signature").getAsString();
        assertArrayEquals(Files.readAllBytes(sign.toPath()), stub.files.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void classFilledMeanwhileIsRefusedWithTheServersMessage() {
        // Fundamentals (timetable id 11) is cut to one spot before the timetable opens, so its row
        // uses the singular spot.
        JsonObject fundamentals = StubServer.find(stub.data.getAsJsonArray("classes"), "timetable_id", "11");
        fundamentals.addProperty("spots", 1);
        openTimetable("Adults BJJ");
        pickDay("Mon");
        assertEquals("Fundamentals, 1 spot left, +", classes().get(0));
        // Another user's booking is added straight to the server's bookings after the list is
        // shown, so the screen still offers a spot the server no longer has.
        JsonObject other = new JsonObject();
        other.addProperty("booking_id", "900");
        other.addProperty("user_id", "2");
        other.addProperty("class_id", classId("11", DayOfWeek.MONDAY));
        bookings().add(other);

        classRow("Fundamentals").findViewById(R.id.add_to_schedule).performClick();
        Host.until(() -> "Sorry, this class is full".equals(ShadowToast.getTextOfLatestToast()));
        // Only the other user's booking remains, and scheduledb holds no id for this class.
        assertEquals(1, bookings().size());
        assertFalse(new scheduledb(home).getidisavailable(classId("11", DayOfWeek.MONDAY)));
    }

    /** Taps add on the Competition Team class; returns the waiver it starts. */
    Intent startWaiver() {
        classRow("Competition Team").findViewById(R.id.add_to_schedule).performClick();
        // The waiver is started for a result. The peek waits without consuming it, and the get
        // that follows takes the intent.
        Host.until(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(WavierActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Draws one stroke across the signature pad. */
    static void sign(GestureOverlayView padView) {
        // All events share the down time t, and moves are 10 ms apart, each 15 px right and 8 px
        // down. Move 10 reaches (170, 100) at t + 100, and the up event ends there at t + 120.
        long t = SystemClock.uptimeMillis();
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            padView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 100, 0));
    }
}
