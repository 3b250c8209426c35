/*
 * Robolectric tests that drive the subsfy sign-up screens as a user would, by typing into fields,
 * tapping views and answering dialogs, and then check both what the screens show and what
 * StubServer recorded in its data. Each test starts a new StubServer in setUp and stops it in
 * tearDown. The field screen is reassigned to whichever activity the test is driving, so the
 * helpers type, text, choose, pickDate and plans act on that activity. The full flow goes through
 * login, basic details, emergency contact, plan and payment in that order, while the other tests
 * open single steps through load_fragment or start the payment activity from a hand-built intent.
 * Latches from Host.hold delay chosen server routes, so a test can leave a step or tap a view
 * before the reply is released.
 */
package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.stripe.android.view.BecsDebitWidget;
import com.telnetor.sjjanewdesign.Activity.LoginSubsfyActivity;
import com.telnetor.sjjanewdesign.Activity.SignupSubsfyActivity;
import com.telnetor.sjjanewdesign.Activity.StripeSubsfyActivity;
import com.telnetor.sjjanewdesign.Fragment.EmergencySubsfyFragment;
import com.telnetor.sjjanewdesign.Fragment.PlanSubsfyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignupSubsfyTest {

    /**
     * The server whose data arrays the tests read back to check what each step sent.
     */
    StubServer stub;
    /**
     * Whichever activity is under test at the moment: the sign-up screen, and in the full flow the
     * payment screen built from the intent the plan step started.
     */
    AppCompatActivity screen;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        Host.startFacebook();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /**
     * Reads the server's array named with the subsfy_ prefix, so data("students") is the array
     * subsfy_students.
     */
    JsonArray data(String name) {
        return stub.data.getAsJsonArray("subsfy_" + name);
    }

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks an entry as a tap would: the spinner's selection and its listener. */
    void choose(int id, int position) {
        Spinner spinner = screen.findViewById(id);
        spinner.setSelection(position);
        // The listener gets null as its view and the position as both position and id, so
        // choose(id, 2) passes 2 twice.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /** Taps the date field and sets the date in the picker that opens. */
    void pickDate(int id, LocalDate date) {
        screen.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero and LocalDate counts them from one, so April
        // (4) is passed as 3.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button is what delivers the date to the screen's listener. The wait after
        // it lets the dialog close before a later step reads ShadowDialog.getLatestDialog again.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> !picker.isShowing());
    }

    /** The sign-up screen with a school chosen from its list, showing the basic details form. */
    void openBasic(Intent intent, int school) {
        // intent is the one the login screen started in the full flow, or null when a test opens
        // the sign-up screen directly.
        screen = Robolectric.buildActivity(SignupSubsfyActivity.class, intent).setup().get();
        ListView schools = screen.findViewById(R.id.list_school_subsfy);
        // The test waits for the adapter before reading any item, and the first entry must read
        // Downtown Dojo.
        Host.until(() -> schools.getAdapter() != null);
        assertEquals("Downtown Dojo", schools.getAdapter().getItem(0).toString());
        // Clicks the row at position school, passing school as its id too. The wait then expects
        // the basic form's next button to exist and the school list container to be GONE.
        schools.performItemClick(null, school, school);
        Host.until(() -> screen.findViewById(R.id.btn_next_basic_) != null);
        assertEquals(View.GONE, screen.findViewById(R.id.lin_school_subsfy).getVisibility());
    }

    void fillBasic(String email) {
        // Spinners are set by position: age group 1, gender 2 and reason 1. The password and its
        // confirmation match.
        choose(R.id.age_group_spinner_subsfy, 1);
        type(R.id.ed_first_name_signup_subsfy, "Robin");
        type(R.id.ed_last_name_signup_subsfy, "Lee");
        type(R.id.ed_parent_first_name_signup_subsfy, "Morgan");
        type(R.id.ed_parent_last_name_signup_subsfy, "Lee");
        pickDate(R.id.ed_dob_signup_subsfy, LocalDate.of(2015, 4, 9));
        choose(R.id.gender_spinner_subsfy, 2);
        type(R.id.ed_email_signup_subsfy, email);
        type(R.id.ed_password_signup_subsfy, "kicks123");
        type(R.id.ed_con_password_signup_subsfy, "kicks123");
        type(R.id.ed_conact_number_signup_subsfy, "0411222333");
        type(R.id.ed_address_signup_subsfy, "1 Main St");
        choose(R.id.reason_spinner_subsfy, 1);
    }

    /** The plan rows as shown (title and price), laid out as on a phone. */
    RecyclerView plans() {
        RecyclerView list = screen.findViewById(R.id.recycler_programs_subsfy);
        // The list is measured and laid out at 1080 by 4000 pixels on every call, so its row
        // children exist when they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    void choosePlan(int row) {
        // The condition calls plans() each time, so the list is laid out again on each check until
        // it has more than row children; row 1 needs at least two.
        Host.until(() -> screen.findViewById(R.id.recycler_programs_subsfy) != null && plans().getChildCount() > row);
        plans().getChildAt(row).findViewById(R.id.checkbox_programs_subsfy).performClick();
    }

    @Test
    public void studentSignsUpThroughAllStepsToThePaymentScreen() {
        // The flow starts from the login screen's sign-up link. getNextStartedActivity takes the
        // intent that login started and hands it to openBasic.
        LoginSubsfyActivity login = Robolectric.buildActivity(LoginSubsfyActivity.class).setup().get();
        login.findViewById(R.id.tv_signup_subsfy).performClick();
        openBasic(shadowOf(login).getNextStartedActivity(), 0);
        fillBasic("robin@example.com");
        screen.findViewById(R.id.btn_next_basic_).performClick();
        Host.until(() -> screen.findViewById(R.id.btn_next_emergency_subsfy) != null);
        // The record is looked up by the typed email after the basic step's next button, so
        // finding it shows the step registered the student.
        JsonObject student = StubServer.find(data("students"), "email", "robin@example.com");
        assertEquals("robin@example.com", student.get("email").getAsString());

        type(R.id.ed_name_emergency_subsfy, "Morgan Lee");
        type(R.id.ed_relationship_emergency_subsfy, "Mother");
        type(R.id.ed_phone_emergency_subsfy, "0411999000");
        type(R.id.ed_allergies_emergency_subsfy, "Peanuts");
        screen.findViewById(R.id.btn_next_emergency_subsfy).performClick();
        Host.until(() -> screen.findViewById(R.id.recycler_programs_subsfy) != null);
        // student is the record found earlier, read again after the emergency step, so this check
        // expects that same object to carry the emergency_contact the step sent.
        assertEquals("Peanuts", student.getAsJsonObject("emergency_contact").get("allergies").getAsString());

        choosePlan(0);
        // Once row 0 is chosen, its own price and the summary line must both show $35.00.
        assertEquals("$35.00", ((TextView) plans().getChildAt(0).findViewById(R.id.price_program)).getText().toString());
        assertEquals("Price: $35.00", text(R.id.tv_price_plan_subsfy));
        // Seven days after today. The same date must later appear in the saved subscription and in
        // the payment message.
        LocalDate start = LocalDate.now().plusDays(7);
        pickDate(R.id.ed_start_date_subsfy, start);
        screen.findViewById(R.id.checkbox_agreement_subsfy).performClick();
        // Ticking the agreement box opens a dialog, so the wait needs both a dialog and its
        // agreement text view. Accepting is what leaves the box checked.
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_subsfy) != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement_subsfy)).getText().toString().startsWith("Membership agreement of Downtown Dojo."));
        agreement.findViewById(R.id.btn_accept_agreement_subsfy).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.checkbox_agreement_subsfy)).isChecked());
        screen.findViewById(R.id.btn_next_plan_subsfy).performClick();
        // peekNextStartedActivity only looks, so the wait leaves the intent for the
        // getNextStartedActivity call that follows.
        Host.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(student.get("id").getAsString(), pay.getStringExtra("user_id"));
        assertEquals("pk_test_downtown_51H", pay.getStringExtra("publish_key"));
        // the school's secret key stays on the server, though its reply names it
        assertNull(pay.getStringExtra("secret_key"));
        JsonObject subscription = data("subscriptions").get(0).getAsJsonObject();
        // The three fields are joined with spaces so that one assertion checks amount, start date
        // and status together.
        assertEquals("35.00 " + start + " unpaid", subscription.get("amount").getAsString() + " " + subscription.get("start_date").getAsString() + " " + subscription.get("status").getAsString());

        // The payment activity is built from the exact intent the plan step started.
        screen = Robolectric.buildActivity(StripeSubsfyActivity.class, pay).setup().get();
        assertTrue(text(R.id.tv_payment_message).startsWith("Your account will be charged $ 35.00 and your Plan will start on " + start + " "));
        Host.until(() -> data("payment_intents").size() == 1);
        // 35.00 is expected as 3500, the amount in cents, with currency aud.
        assertEquals("3500 aud", data("payment_intents").get(0).getAsJsonObject().get("amount").getAsString() + " " + data("payment_intents").get(0).getAsJsonObject().get("currency").getAsString());
    }

    @Test
    public void takenEmailShowsTheServersError_anEmptyFieldTheGeneralMessage() {
        openBasic(null, 0);
        // The taken address is typed with a capital T, and the toast must quote it as typed.
        fillBasic("Taylor@example.com");
        screen.findViewById(R.id.btn_next_basic_).performClick();
        Host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Email \"Taylor@example.com\" has already been taken.", ShadowToast.getTextOfLatestToast());

        type(R.id.ed_email_signup_subsfy, "robin.lee@example.com");
        type(R.id.ed_last_name_signup_subsfy, "");
        screen.findViewById(R.id.btn_next_basic_).performClick();
        // An emptied last name gives the general message rather than a server error, and the
        // emergency step does not open.
        Host.until(() -> "Somefileds are not valid or empty".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(screen.findViewById(R.id.btn_next_emergency_subsfy));
        // The count stays at 3, so neither refused attempt added a student.
        assertEquals(3, data("students").size());

        // left before the answer: the school list stays and nothing opens
        type(R.id.ed_last_name_signup_subsfy, "Lee");
        // The signup route is held with its usual handler, so the reply is the normal one. The
        // latch is counted down only after onBackPressed.
        CountDownLatch answer = Host.hold(stub, "user/student-signup", stub.routes.get("user/student-signup"));
        screen.findViewById(R.id.btn_next_basic_).performClick();
        screen.onBackPressed();
        answer.countDown();
        // Four students shows that the server did register this attempt, yet the screen must not
        // move on to the emergency step.
        Host.until(() -> data("students").size() == 4);
        Host.settle();
        assertNull(screen.findViewById(R.id.btn_next_emergency_subsfy));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_school_subsfy).getVisibility());
    }

    @Test
    public void validDiscountLowersThePriceAndAWrongOneShowsTheError() {
        // Opens the plan step directly through load_fragment, with the arguments given to
        // newInstance, and skips the earlier steps.
        screen = Robolectric.buildActivity(SignupSubsfyActivity.class).setup().get();
        ((SignupSubsfyActivity) screen).load_fragment(PlanSubsfyFragment.newInstance("tok-taylor-501", "1", "pk_test_downtown_51H", null), 3, "Plansubsfyfragment", null);
        choosePlan(1);
        assertEquals("Price: $180.00", text(R.id.tv_price_plan_subsfy));

        type(R.id.ed_discount_code_subsfy, "BOGUS");
        screen.findViewById(R.id.btn_apply_discount_subsfy).performClick();
        Host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Discount code \"BOGUS\" is not valid for this plan.", ShadowToast.getTextOfLatestToast());
        // A rejected code leaves the price as it was.
        assertEquals("Price: $180.00", text(R.id.tv_price_plan_subsfy));

        type(R.id.ed_discount_code_subsfy, "FAMILY25");
        screen.findViewById(R.id.btn_apply_discount_subsfy).performClick();
        // 180.00 less the 25.00 discount gives 155.00. The line also names the old price and the
        // discount.
        Host.until(() -> text(R.id.tv_price_plan_subsfy).startsWith("Price: $155.00"));
        assertEquals("Price: $155.00 (was $180.00, discount $25.00)", text(R.id.tv_price_plan_subsfy));
    }

    @Test
    public void leavingAStepBeforeItsFailedAnswerStopsNothing() {
        screen = Robolectric.buildActivity(SignupSubsfyActivity.class).setup().get();
        // The plan list route answers 500, but only after its latch is released, which happens
        // after the step is left with back.
        CountDownLatch plans = Host.hold(stub, "plan/student-plan-list", r -> new MockResponse().setResponseCode(500));
        ((SignupSubsfyActivity) screen).load_fragment(PlanSubsfyFragment.newInstance("tok-taylor-501", "1", "pk_test_downtown_51H", null), 3, "Plansubsfyfragment", null);
        Host.until(() -> screen.findViewById(R.id.recycler_programs_subsfy) != null);
        screen.onBackPressed();
        plans.countDown();
        Host.settle();
        // Repeats the check for the emergency step: next is tapped, back is pressed, and then the
        // 500 reply is released.
        CountDownLatch emergency = Host.hold(stub, "user/emergency-contact", r -> new MockResponse().setResponseCode(500));
        ((SignupSubsfyActivity) screen).load_fragment(EmergencySubsfyFragment.newInstance("tok-taylor-501", "1", "pk_test_downtown_51H", null), 2, "Emergencysubsfyfragment", null);
        Host.until(() -> screen.findViewById(R.id.btn_next_emergency_subsfy) != null);
        screen.findViewById(R.id.btn_next_emergency_subsfy).performClick();
        screen.onBackPressed();
        emergency.countDown();
        Host.settle();
        // After both late failures, the school list must be showing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_school_subsfy).getVisibility());
    }

    @Test
    public void cardSheetAndBankDialogEndUnpaid() {
        // The user, start date, amount and publish key are passed as extras, with no secret key.
        Intent pay = new Intent().putExtra("user_id", "501").putExtra("subscriptiondate", "2030-01-06").putExtra("payment", "155.00")
                .putExtra("publish_key", "pk_test_downtown_51H");
        pay.setClassName("com.telnetor.sjjanewdesign", StripeSubsfyActivity.class.getName());
        // get_api_stripe is held with its usual handler until the latch below is counted down.
        CountDownLatch secret = Host.hold(stub, "get_api_stripe", stub.routes.get("get_api_stripe"));
        screen = Robolectric.buildActivity(StripeSubsfyActivity.class, pay).setup().get();
        // before the payment intent's secret arrives there is nothing to pay yet
        screen.findViewById(R.id.lin_credit_card).performClick();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        secret.countDown();
        // One payment intent must exist on the server before the card is tried again.
        Host.until(() -> data("payment_intents").size() == 1);
        Host.settle();

        screen.findViewById(R.id.lin_credit_card).performClick();
        // The card sheet ends in one logged failure, counted by failures().
        Host.until(() -> failures() == 1);

        screen.findViewById(R.id.lin_bank_).performClick();
        // The bank option opens a dialog that holds the BECS debit widget and its pay button.
        Dialog bank = ShadowDialog.getLatestDialog();
        Button payButton = bank.findViewById(R.id.payButton_subsfy);
        BecsDebitWidget widget = bank.findViewById(R.id.becs_debit_widget);
        String[] entries = {"Taylor Reed", "taylor@example.com", "062000", "12345678"};
        // The button must still be disabled before each of the four entries is typed, so it
        // enables only once all four fields are filled.
        for (int i = 0; i < entries.length; i++) {
            assertFalse(payButton.isEnabled());
            ((EditText) widget.getChildAt(i)).setText(entries[i]);
        }
        assertTrue(payButton.isEnabled());
        payButton.performClick();
        Host.until(() -> failures() > 1);
        // After the bank attempt fails as well, the server's payment intent is left at
        // requires_payment_method.
        assertEquals("requires_payment_method", data("payment_intents").get(0).getAsJsonObject().get("status").getAsString());
    }

    long failures() {
        // Counts the ShadowLog lines under the tag Stripesubsfyactitivty whose message starts with
        // Payment failed.
        return ShadowLog.getLogsForTag("Stripesubsfyactitivty").stream().filter(l -> l.msg.startsWith("Payment failed")).count();
    }
}
