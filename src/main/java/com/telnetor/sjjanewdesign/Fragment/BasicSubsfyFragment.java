/*
 * Collects the first step of a student sign-up form for a school and submits it to the API.
 * onViewCreated binds the form fields and fills three spinners, each starting with a placeholder
 * that has an empty id. It also wires the back arrow, a date-of-birth picker and the next button.
 * Spinner choices and the picked date are kept as strings in fields, and basic_signup reads them
 * together with the text fields when the button is pressed. A reply with status 200 makes the host
 * SignupSubsfyActivity load the emergency-details step, passing it the returned access token, the
 * school id and the payment keys; other replies show a toast.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.telnetor.sjjanewdesign.Activity.SignupSubsfyActivity;
import com.telnetor.sjjanewdesign.Model.Subsfyresult;
import com.telnetor.sjjanewdesign.Model.spinnerDataSubsfy;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicSubsfyFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * School id from the arguments, forwarded unchanged both in the sign-up request and to the
     * next step.
     */
    private String mSchool_id;
    private Spinner age_group_spinner_subsfy, gender_spinner_subsfy, reason_spinner_subsfy;
    /**
     * Each spinner's backing list pairs an id sent to the API with a label; index 0 is a
     * placeholder whose id is the empty string.
     */
    private ArrayList<spinnerDataSubsfy> age_group_ar = new ArrayList<>();
    private ArrayList<spinnerDataSubsfy> gender_ar = new ArrayList<>();
    private ArrayList<spinnerDataSubsfy> reason_ar = new ArrayList<>();
    private AppCompatButton btn_next_basic_;
    private ImageView back_signup_1;
    private LinearLayout lin_guardial_fname,lin_guardial_lname;
    private EditText ed_email_signup_subsfy, ed_first_name_signup_subsfy, ed_last_name_signup_subsfy, ed_parent_last_name_signup_subsfy, ed_parent_first_name_signup_subsfy, ed_conact_number_signup_subsfy,
            ed_address_signup_subsfy, ed_password_signup_subsfy, ed_con_password_signup_subsfy,ed_dob_signup_subsfy;
    private LinearLayout lin_progress_register_subsfy;
    /**
     * Holds the last picked date; it starts at the current moment, so the picker first opens on
     * today and later reopens on the previous choice.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Date of birth in yyyy-MM-dd for the request; it stays empty until a date is picked, so an
     * untouched field sends an empty string.
     */
    private String dob_="";
    /**
     * Selected spinner ids; each stays empty until a real entry is chosen and returns to empty if
     * the user picks the placeholder again.
     */
    private String age_group_str="";
    private String gender_str="";
    private String reason_str="";

    public static BasicSubsfyFragment newInstance(String schoolId) {
        BasicSubsfyFragment fragment = new BasicSubsfyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, schoolId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSchool_id = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_basic_subsfy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        age_group_spinner_subsfy = (Spinner) view.findViewById(R.id.age_group_spinner_subsfy);
        gender_spinner_subsfy = (Spinner) view.findViewById(R.id.gender_spinner_subsfy);
        reason_spinner_subsfy = (Spinner) view.findViewById(R.id.reason_spinner_subsfy);
        back_signup_1 = (ImageView) view.findViewById(R.id.back_signup_1);
        lin_guardial_fname=(LinearLayout)view.findViewById(R.id.lin_guardial_fname);
        lin_guardial_lname=(LinearLayout)view.findViewById(R.id.lin_guardial_lname);
        ed_dob_signup_subsfy = (EditText) view.findViewById(R.id.ed_dob_signup_subsfy);
        ed_first_name_signup_subsfy = (EditText) view.findViewById(R.id.ed_first_name_signup_subsfy);
        ed_last_name_signup_subsfy = (EditText) view.findViewById(R.id.ed_last_name_signup_subsfy);
        ed_parent_last_name_signup_subsfy = (EditText) view.findViewById(R.id.ed_parent_last_name_signup_subsfy);
        ed_parent_first_name_signup_subsfy = (EditText) view.findViewById(R.id.ed_parent_first_name_signup_subsfy);
        ed_email_signup_subsfy = (EditText) view.findViewById(R.id.ed_email_signup_subsfy);
        ed_password_signup_subsfy = (EditText) view.findViewById(R.id.ed_password_signup_subsfy);
        ed_con_password_signup_subsfy = (EditText) view.findViewById(R.id.ed_con_password_signup_subsfy);
        ed_conact_number_signup_subsfy = (EditText) view.findViewById(R.id.ed_conact_number_signup_subsfy);
        ed_address_signup_subsfy = (EditText) view.findViewById(R.id.ed_address_signup_subsfy);
        btn_next_basic_ = (AppCompatButton) view.findViewById(R.id.btn_next_basic_);
        // The progress overlay lives in the host activity's layout, so it outlives this fragment's
        // view and has to be hidden on every reply path.
        lin_progress_register_subsfy=(LinearLayout)getActivity().findViewById(R.id.lin_progress_register_subsfy);

        age_group_ar.add(new spinnerDataSubsfy("","Select Age Group"));
        age_group_ar.add(new spinnerDataSubsfy("0", "Kids"));
        age_group_ar.add(new spinnerDataSubsfy("1", "Adults"));
        // ArrayAdapter renders each entry with its toString, so what the spinner displays depends
        // on spinnerDataSubsfy's toString.
        ArrayAdapter age_group_adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, age_group_ar);
        age_group_spinner_subsfy.setAdapter(age_group_adapter);
        age_group_spinner_subsfy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Kids ("0") shows the guardian name rows and Adults ("1") hides them; the
                // placeholder matches neither, so the rows keep their current visibility. The
                // spinner also reports its initial position 0, which only stores the empty id.
                if (age_group_ar.get(i).get_id().equals("0")) {
                    lin_guardial_fname.setVisibility(View.VISIBLE);
                    lin_guardial_lname.setVisibility(View.VISIBLE);
                } else if (age_group_ar.get(i).get_id().equals("1")) {
                    lin_guardial_fname.setVisibility(View.GONE);
                    lin_guardial_lname.setVisibility(View.GONE);
                }
                // Stored for every position, placeholder included, so picking the placeholder
                // again clears the age group sent to the API.
                age_group_str=age_group_ar.get(i).get_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        gender_ar.add(new spinnerDataSubsfy("","Gender"));
        gender_ar.add(new spinnerDataSubsfy("0", "Male"));
        gender_ar.add(new spinnerDataSubsfy("1", "Female"));
        ArrayAdapter gender_adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, gender_ar);
        gender_spinner_subsfy.setAdapter(gender_adapter);
        gender_spinner_subsfy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                gender_str=gender_ar.get(i).get_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Ids 0 to 7 follow list order, so each entry's position is its id plus one; reordering
        // entries changes what each label sends.
        reason_ar.add(new spinnerDataSubsfy("","Reason for starting"));
        reason_ar.add(new spinnerDataSubsfy("0", "Fitness"));
        reason_ar.add(new spinnerDataSubsfy("1", "Self-Defence"));
        reason_ar.add(new spinnerDataSubsfy("2", "Confidence"));
        reason_ar.add(new spinnerDataSubsfy("3", "Coordination"));
        reason_ar.add(new spinnerDataSubsfy("4", "Friends"));
        reason_ar.add(new spinnerDataSubsfy("5", "Competition"));
        reason_ar.add(new spinnerDataSubsfy("6", "Anti-Stress"));
        reason_ar.add(new spinnerDataSubsfy("7", "Lose Weight"));

        ArrayAdapter reason_adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, reason_ar);
        reason_spinner_subsfy.setAdapter(reason_adapter);
        reason_spinner_subsfy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                reason_str=reason_ar.get(i).get_id();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        back_signup_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().onBackPressed();
            }
        });


        ed_dob_signup_subsfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The month is passed 0-based, which both Calendar and DatePicker use, so no
                // adjustment is needed in either direction.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current time so a future birth date cannot be chosen.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });
        btn_next_basic_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basic_signup();
            }
        });
    }

    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Example: picking 5 March 2010 delivers monthOfYear 2, which Calendar.MONTH also
            // reads as March.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        // Locale.US keeps digits and separators in ASCII whatever the device locale, so the label
        // and the request date have the same form on every device.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        String myFormat_ = "yyyy-MM-dd";
        SimpleDateFormat sdf_ = new SimpleDateFormat(myFormat_, Locale.US);
        // Two forms of the same date: with the 5 March 2010 pick, dob_ becomes 2010-03-05 for the
        // API and the field shows 05/03/2010.
        dob_=sdf_.format(myCalendar.getTime());
        ed_dob_signup_subsfy.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Sends field contents exactly as typed, with no local checks; the validation outcome comes
     * back from the server in the reply.
     */
    public void basic_signup() {
        lin_progress_register_subsfy.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient2().create(APIService.class);
        apiService.student_signup(
                ed_first_name_signup_subsfy.getText().toString(),
                ed_last_name_signup_subsfy.getText().toString(),
                age_group_str,
                ed_parent_first_name_signup_subsfy.getText().toString(),
                ed_parent_last_name_signup_subsfy.getText().toString(),
                dob_,
                ed_email_signup_subsfy.getText().toString(),
                gender_str,
                ed_conact_number_signup_subsfy.getText().toString(),
                ed_address_signup_subsfy.getText().toString(),
                "",
                "",
                reason_str,
                ed_password_signup_subsfy.getText().toString(),
                ed_con_password_signup_subsfy.getText().toString(),
                mSchool_id
        ).enqueue(new Callback<Subsfyresult>() {
            @Override
            public void onResponse(Call<Subsfyresult> call, Response<Subsfyresult> response) {
                // Hidden before the attach check because the overlay is owned by the activity and
                // would otherwise stay up if the fragment left first.
                lin_progress_register_subsfy.setVisibility(View.GONE);
                // A fragment left before the reply has no screen to go on from
                if (getContext() == null) return;
                if (response.body() != null) {
                    // Only status 200 in the body counts as success; an HTTP-level successful
                    // reply carrying any other status goes to the error branch.
                    if (response.body().getStatus()==200) {
                        Log.d("Loginthis", "isdsd>" + response.body().getUser_detail().getPayment_detail().getStripe_publishable_key());

                        FragmentManager fragmentManager = getParentFragmentManager();
                        if (fragmentManager != null) {
                            // Any emergency fragment already registered under this tag is looked
                            // up and handed to load_fragment with the new instance; it is null
                            // when that step has not been shown yet.
                            EmergencySubsfyFragment emergencyFragment = (EmergencySubsfyFragment) fragmentManager.findFragmentByTag("Emergencysubsfyfragment");
                            SignupSubsfyActivity signupActivity = (SignupSubsfyActivity) getActivity();
                            if (signupActivity != null) {
                                // The access token, school id and both payment keys from the reply
                                // go into the next step through its factory, so this fragment
                                // keeps none of them.
                                signupActivity.load_fragment(EmergencySubsfyFragment.newInstance(response.body().getUser_detail().getAccess_token(), mSchool_id, response.body().getUser_detail().getPayment_detail().getStripe_publishable_key(), response.body().getUser_detail().getPayment_detail().getStripe_secret_key()), 2, "Emergencysubsfyfragment", emergencyFragment);
                            }

                        }
                    } else {
                        // When the error object is present, only the first email message is shown;
                        // an error object without email messages ends with no toast.
                        if (response.body().getErrorSubsfy() != null) {
                            if (response.body().getErrorSubsfy().getEmail() != null) {
                                if (response.body().getErrorSubsfy().getEmail().size() > 0) {
                                    Toast.makeText(getContext(), response.body().getErrorSubsfy().getEmail().get(0), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A failed status without an error object gets a generic message.
                            Toast.makeText(getContext(), "Somefileds are not valid or empty", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Subsfyresult> call, Throwable t) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                // Builds the toast from the application context rather than the fragment's, which
                // does not depend on the fragment still being attached.
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }
}
