/*
 * Runs the plan step of sign-up: get_plans fills the list, a tap sets plan_selected,
 * check_discount may lower the price, the agreement dialog sets agreement_accepted, and the date
 * picker sets start_date. The next button checks plan, date and agreement in that order, and only
 * then calls student_program_plan, which posts them as a multipart form. On a 200 status it opens
 * StripeSubsfyActivity with the new user id, the start date, the computed payment and both keys
 * from the arguments. click_programs, check_discount and show_price keep the price state in
 * payment and discount_code in step with the selected plan.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.telnetor.sjjanewdesign.Activity.StripeSubsfyActivity;
import com.telnetor.sjjanewdesign.Model.Programresult;
import com.telnetor.sjjanewdesign.Model.SubsfyDetail;
import com.telnetor.sjjanewdesign.Model.Subsfyresult;
import com.telnetor.sjjanewdesign.Model.Subsfyresultdiscount;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.adapter.ProgramsAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last sign-up step: one plan, an optional discount code, the school's agreement and a start date;
 * the chosen plan is saved for the student and the payment screen opens with its price.
 */
public class PlanSubsfyFragment extends Fragment implements ProgramsAdapter.onclickprograms {
    /**
     * Argument keys for the token, school id, publish key and secret key, in that order;
     * newInstance and onCreate must pair them the same way.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Filled only from the arguments in onCreate and sent with every request of this step.
     */
    private String mAccess_token, mSchool_id, mPublish_key, mSecret_key;
    private RecyclerView recycler_programs_subsfy;
    private EditText ed_discount_code_subsfy, ed_start_date_subsfy;
    private AppCompatButton btn_apply_discount_subsfy, btn_next_plan_subsfy;
    private AppCompatCheckBox checkbox_agreement_subsfy;
    private TextView tv_price_plan_subsfy;
    private ImageView back_plan_subsfy;
    private LinearLayout lin_progress_register_subsfy;
    /**
     * Replaced by each successful get_plans. click_programs reads it by adapter position, so it
     * must be the same list the adapter shows.
     */
    private ArrayList<SubsfyDetail> plan_ar = new ArrayList<>();
    /**
     * Null until a plan is tapped; check_discount and the next button both stop with a toast while
     * it is null.
     */
    private SubsfyDetail plan_selected;
    /**
     * Holds only a code the server accepted for the current plan. It is cleared when the plan
     * changes or a check is refused, and it is sent empty when no discount applies.
     */
    private String discount_code = "";
    /**
     * The final price as a two-decimal string set by show_price; empty until a plan is chosen.
     */
    private String payment = "";
    /**
     * The picked date in yyyy-MM-dd form; empty means no date has been chosen yet.
     */
    private String start_date = "";
    /**
     * Set only by the accept button in the agreement dialog and never cleared in this fragment.
     */
    private boolean agreement_accepted = false;
    /**
     * Keeps the last picked date, so the picker reopens on it; it starts at the current day.
     */
    private Calendar myCalendar = Calendar.getInstance();

    public static PlanSubsfyFragment newInstance(String accessToken, String schoolId, String publishKey, String secretKey) {
        PlanSubsfyFragment fragment = new PlanSubsfyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, accessToken);
        args.putString(ARG_PARAM2, schoolId);
        args.putString(ARG_PARAM3, publishKey);
        args.putString(ARG_PARAM4, secretKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAccess_token = getArguments().getString(ARG_PARAM1);
            mSchool_id = getArguments().getString(ARG_PARAM2);
            mPublish_key = getArguments().getString(ARG_PARAM3);
            mSecret_key = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_subsfy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler_programs_subsfy = (RecyclerView) view.findViewById(R.id.recycler_programs_subsfy);
        ed_discount_code_subsfy = (EditText) view.findViewById(R.id.ed_discount_code_subsfy);
        ed_start_date_subsfy = (EditText) view.findViewById(R.id.ed_start_date_subsfy);
        btn_apply_discount_subsfy = (AppCompatButton) view.findViewById(R.id.btn_apply_discount_subsfy);
        btn_next_plan_subsfy = (AppCompatButton) view.findViewById(R.id.btn_next_plan_subsfy);
        checkbox_agreement_subsfy = (AppCompatCheckBox) view.findViewById(R.id.checkbox_agreement_subsfy);
        tv_price_plan_subsfy = (TextView) view.findViewById(R.id.tv_price_plan_subsfy);
        back_plan_subsfy = (ImageView) view.findViewById(R.id.back_plan_subsfy);
        // The overlay belongs to the host activity's layout, so it is found through the activity.
        lin_progress_register_subsfy = (LinearLayout) getActivity().findViewById(R.id.lin_progress_register_subsfy);
        recycler_programs_subsfy.setLayoutManager(new LinearLayoutManager(getContext()));

        back_plan_subsfy.setOnClickListener(v -> getActivity().onBackPressed());
        btn_apply_discount_subsfy.setOnClickListener(v -> check_discount());
        // The box is ticked only by accepting the agreement in its dialog.
        checkbox_agreement_subsfy.setOnClickListener(v -> {
            // Android toggles the box before this listener runs. Resetting it from
            // agreement_accepted undoes that toggle, and the terms are fetched again on every
            // click.
            checkbox_agreement_subsfy.setChecked(agreement_accepted);
            get_agreement();
        });
        ed_start_date_subsfy.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateListener, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            // The minimum is one second before now, so the current day is the first that can be
            // picked and earlier days are disabled.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dialog.show();
        });
        btn_next_plan_subsfy.setOnClickListener(v -> {
            // Checks run in order plan, then date, then agreement, and only the first missing one
            // is reported.
            if (plan_selected == null) {
                Toast.makeText(getContext(), "Please select a plan", Toast.LENGTH_SHORT).show();
            } else if (start_date.isEmpty()) {
                Toast.makeText(getContext(), "Please select a start date", Toast.LENGTH_SHORT).show();
            } else if (!agreement_accepted) {
                Toast.makeText(getContext(), "Please accept the agreement", Toast.LENGTH_SHORT).show();
            } else {
                student_program_plan();
            }
        });
        get_plans();
    }

    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so it goes straight into set. For
            // example, year Y, month 2 and day 5 give start_date "Y-03-05" and the field shows
            // "05/03/Y".
            myCalendar.set(year, monthOfYear, dayOfMonth);
            // Locale.US keeps the digits and pattern fixed whatever the device's locale, so the
            // server always gets the same form.
            start_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
            ed_start_date_subsfy.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(myCalendar.getTime()));
        }
    };

    @Override
    public void click_programs(int postion) {
        // The position comes from ProgramsAdapter, which shows plan_ar.
        plan_selected = plan_ar.get(postion);
        // A code checked against the previous plan no longer applies, so it is dropped and the
        // full price is shown.
        discount_code = "";
        show_price(BigDecimal.ZERO);
    }

    private void show_price(BigDecimal discount) {
        // Cost minus discount, floored at zero and rounded half-up to two places. A cost of 50
        // with a discount of 12.5 gives "37.50"; the same cost with a discount of 60 gives "0.00".
        payment = new BigDecimal(plan_selected.getCost()).subtract(discount).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString();
        // The breakdown appears only for a positive discount; a zero discount shows just the
        // price.
        tv_price_plan_subsfy.setText(discount.signum() > 0
                ? "Price: $" + payment + " (was $" + plan_selected.getCost() + ", discount $" + discount.setScale(2, RoundingMode.HALF_UP).toPlainString() + ")"
                : "Price: $" + payment);
    }

    public void get_plans() {
        lin_progress_register_subsfy.setVisibility(View.VISIBLE);
        Apiclient.getClient2().create(APIService.class).get_plans_subsfy(mAccess_token).enqueue(new Callback<Programresult>() {
            @Override
            public void onResponse(Call<Programresult> call, Response<Programresult> response) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                // A fragment left before the reply has nothing to show it on
                if (getContext() == null) return;
                // Success needs both a body and status 200; anything else gets the same generic
                // toast.
                if (response.body() != null && response.body().getStatus() == 200) {
                    // The list is taken from the reply and given to the new adapter, so positions
                    // in click_programs match what is on screen.
                    plan_ar = response.body().getSubsfy_detail();
                    recycler_programs_subsfy.setAdapter(new ProgramsAdapter(getContext(), plan_ar, PlanSubsfyFragment.this));
                } else {
                    Toast.makeText(getContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Programresult> call, Throwable t) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void check_discount() {
        if (plan_selected == null) {
            Toast.makeText(getContext(), "Please select a plan", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed code is captured now, so later edits to the field do not change what is
        // stored on success.
        final String code = ed_discount_code_subsfy.getText().toString().trim();
        lin_progress_register_subsfy.setVisibility(View.VISIBLE);
        // The code is checked against the selected plan's id.
        Apiclient.getClient2().create(APIService.class).check_discount("Bearer " + mAccess_token, code, plan_selected.getId()).enqueue(new Callback<Subsfyresultdiscount>() {
            @Override
            public void onResponse(Call<Subsfyresultdiscount> call, Response<Subsfyresultdiscount> response) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        // Only a code the server approved is kept for the final request.
                        discount_code = code;
                        // The price is recomputed from the plan's cost and the discount the server
                        // returned.
                        show_price(new BigDecimal(response.body().getDiscount()));
                    } else {
                        discount_code = "";
                        // A refused code also removes any earlier discount from the price.
                        show_price(BigDecimal.ZERO);
                        Toast.makeText(getContext(), response.body().getErrorSubsfy(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Subsfyresultdiscount> call, Throwable t) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void get_agreement() {
        lin_progress_register_subsfy.setVisibility(View.VISIBLE);
        // The school id from the arguments is sent with the token to fetch the agreement text.
        Apiclient.getClient2().create(APIService.class).get_agreement_subsfy("Bearer " + mAccess_token, mSchool_id).enqueue(new Callback<Subsfyresult>() {
            @Override
            public void onResponse(Call<Subsfyresult> call, Response<Subsfyresult> response) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null && response.body().getStatus() == 200) {
                    // The terms from the reply become the dialog's text.
                    agreement_dialog(response.body().getTerms());
                } else {
                    Toast.makeText(getContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Subsfyresult> call, Throwable t) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void agreement_dialog(String terms) {
        View view = View.inflate(getContext(), R.layout.dialog_agreement_subsfy, null);
        final Dialog dialog = new Dialog(getContext(), R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_agreement_subsfy)).setText(terms);
        // Closing without accepting leaves agreement_accepted and the box as they were.
        view.findViewById(R.id.close_terms_condi).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btn_accept_agreement_subsfy).setOnClickListener(v -> {
            // setChecked done in code does not fire the box's click listener, so this does not
            // fetch and open the agreement again.
            agreement_accepted = true;
            checkbox_agreement_subsfy.setChecked(true);
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void student_program_plan() {
        lin_progress_register_subsfy.setVisibility(View.VISIBLE);
        // The choices are sent as multipart form fields in a single body.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("plan_id", plan_selected.getId());
        // Empty when no discount was accepted for the current plan.
        builder.addFormDataPart("discount_code", discount_code);
        builder.addFormDataPart("start_date", start_date);
        // Always "1", because the next button reaches this call only after acceptance.
        builder.addFormDataPart("agreement", "1");
        Apiclient.getClient2().create(APIService.class).student_program_plan("Bearer " + mAccess_token, builder.build()).enqueue(new Callback<Subsfyresult>() {
            @Override
            public void onResponse(Call<Subsfyresult> call, Response<Subsfyresult> response) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        Intent intent = new Intent(getActivity(), StripeSubsfyActivity.class);
                        // The new user's id comes from the reply's user_detail and is turned into
                        // a string for the extra.
                        intent.putExtra("user_id", String.valueOf(response.body().getUser_detail().getId()));
                        intent.putExtra("subscriptiondate", start_date);
                        // The price show_price last computed, including any accepted discount.
                        intent.putExtra("payment", payment);
                        intent.putExtra("publish_key", mPublish_key);
                        // Both keys come from this fragment's arguments and are passed on
                        // unchanged.
                        intent.putExtra("secret_key", mSecret_key);
                        startActivity(intent);
                    } else {
                        // Shows the server's message, or a fixed text when the body carries none.
                        Toast.makeText(getContext(), response.body().getMessage() != null ? response.body().getMessage() : "Somefileds are not valid or empty", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null body comes with a non-success HTTP code.
                    Toast.makeText(getContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Subsfyresult> call, Throwable t) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
