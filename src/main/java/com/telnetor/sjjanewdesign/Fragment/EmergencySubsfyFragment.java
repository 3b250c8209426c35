/*
 * Posts the emergency contact's name, relationship, phone and allergies with the access token that
 * newInstance stored in the arguments. On a 200 status it asks SignupSubsfyActivity to load
 * PlanSubsfyFragment. The token, school id and both keys are read back from the arguments in
 * onCreate and passed on unchanged to that next step. The progress overlay belongs to the host
 * activity: the request shows it and both reply paths hide it. Errors end as toasts, showing
 * either the server's message, a fixed fallback text or the failure's message.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.telnetor.sjjanewdesign.Activity.SignupSubsfyActivity;
import com.telnetor.sjjanewdesign.Model.Subsfyresult;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Second sign-up step: the student's emergency contact, sent with the new account's token. */
public class EmergencySubsfyFragment extends Fragment {
    /**
     * Argument keys for the token, school id, publish key and secret key, in that order;
     * newInstance and onCreate must use the same pairing of key to value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Filled only from the arguments in onCreate; all four stay null when the fragment has no
     * arguments.
     */
    private String mAccess_token, mSchool_id, mPublish_key, mSecret_key;
    private EditText ed_name_emergency_subsfy, ed_relationship_emergency_subsfy, ed_phone_emergency_subsfy, ed_allergies_emergency_subsfy;
    private AppCompatButton btn_next_emergency_subsfy;
    private ImageView back_emergency_subsfy;
    private LinearLayout lin_progress_register_subsfy;

    /**
     * The values go into a Bundle rather than a constructor, so the fragment gets them back when
     * the system recreates it from its arguments.
     */
    public static EmergencySubsfyFragment newInstance(String accessToken, String schoolId, String publishKey, String secretKey) {
        EmergencySubsfyFragment fragment = new EmergencySubsfyFragment();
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
        // A fragment built with the default constructor has no arguments, and then every field
        // keeps its null.
        if (getArguments() != null) {
            mAccess_token = getArguments().getString(ARG_PARAM1);
            mSchool_id = getArguments().getString(ARG_PARAM2);
            mPublish_key = getArguments().getString(ARG_PARAM3);
            mSecret_key = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emergency_subsfy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ed_name_emergency_subsfy = (EditText) view.findViewById(R.id.ed_name_emergency_subsfy);
        ed_relationship_emergency_subsfy = (EditText) view.findViewById(R.id.ed_relationship_emergency_subsfy);
        ed_phone_emergency_subsfy = (EditText) view.findViewById(R.id.ed_phone_emergency_subsfy);
        ed_allergies_emergency_subsfy = (EditText) view.findViewById(R.id.ed_allergies_emergency_subsfy);
        btn_next_emergency_subsfy = (AppCompatButton) view.findViewById(R.id.btn_next_emergency_subsfy);
        back_emergency_subsfy = (ImageView) view.findViewById(R.id.back_emergency_subsfy);
        // The overlay is looked up in the activity, not in this fragment's view, because it sits
        // in the activity's layout.
        lin_progress_register_subsfy = (LinearLayout) getActivity().findViewById(R.id.lin_progress_register_subsfy);

        back_emergency_subsfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        btn_next_emergency_subsfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emergency_contact();
            }
        });
    }

    /**
     * Sends the four fields exactly as typed, with no checks here; the status in the reply decides
     * whether the step passed.
     */
    public void emergency_contact() {
        lin_progress_register_subsfy.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient2().create(APIService.class);
        // The token is sent as a bearer value, made by putting "Bearer " in front of it.
        apiService.emergency_contact("Bearer " + mAccess_token,
                ed_name_emergency_subsfy.getText().toString(),
                ed_relationship_emergency_subsfy.getText().toString(),
                ed_phone_emergency_subsfy.getText().toString(),
                ed_allergies_emergency_subsfy.getText().toString()
        ).enqueue(new Callback<Subsfyresult>() {
            @Override
            public void onResponse(Call<Subsfyresult> call, Response<Subsfyresult> response) {
                // The overlay is hidden before the context check, so the activity's overlay does
                // not stay up after this fragment has gone.
                lin_progress_register_subsfy.setVisibility(View.GONE);
                // A fragment left before the reply has nothing to show it on
                if (getContext() == null) return;
                if (response.body() != null) {
                    // Success is the status field inside the body, not the HTTP code; any value
                    // other than 200 goes to the toast branch.
                    if (response.body().getStatus() == 200) {
                        FragmentManager fragmentManager = getParentFragmentManager();
                        // Any PlanSubsfyFragment already registered under the same tag is looked
                        // up and handed to load_fragment, along with a fresh instance, step number
                        // 3 and the tag.
                        PlanSubsfyFragment planFragment = (PlanSubsfyFragment) fragmentManager.findFragmentByTag("Plansubsfyfragment");
                        SignupSubsfyActivity signupActivity = (SignupSubsfyActivity) getActivity();
                        if (signupActivity != null) {
                            signupActivity.load_fragment(PlanSubsfyFragment.newInstance(mAccess_token, mSchool_id, mPublish_key, mSecret_key), 3, "Plansubsfyfragment", planFragment);
                        }
                    } else {
                        // Shows the server's own message, or a fixed text when the body carries
                        // none.
                        Toast.makeText(getContext(), response.body().getMessage() != null ? response.body().getMessage() : "Somefileds are not valid or empty", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Retrofit leaves the body null when the HTTP code is not a success code.
                    Toast.makeText(getContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Subsfyresult> call, Throwable t) {
                // Network and conversion errors end here; the toast shows the throwable's message.
                lin_progress_register_subsfy.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
