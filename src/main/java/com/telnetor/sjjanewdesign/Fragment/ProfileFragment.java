/*
 * Lets the signed-in user view and edit the profile held in SharedPref, and manage the accounts
 * linked to it. init binds the views, fills them from SharedPref and fetches the linked accounts;
 * button clicks go through onClick, and row actions come back from Switch_account_adapter as
 * switch_account and delete_account. Each server call shows the host activity's progress overlay
 * and hides it on any reply. On success, the returned user is written into SharedPref by
 * store_profile before show_profile redraws the header. The link_users list is shared with the
 * adapter, so it is refilled in place and the adapter notified, and a photo change runs permission
 * check, gallery pick, onActivityResult, then upload.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;
import com.telnetor.sjjanewdesign.Activity.LoginActivity;
import com.telnetor.sjjanewdesign.Activity.SignupSwitchActivity;
import com.telnetor.sjjanewdesign.Activity.UpdateLocationActivity;
import com.telnetor.sjjanewdesign.Database.scheduledb;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.profile_data;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.adapter.Switch_account_adapter;
import com.telnetor.sjjanewdesign.utils.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stored user's profile: edit details, photo and password, switch between or delete the linked
 * accounts, add a kid, change location, log out.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener, Switch_account_adapter.Adpterclick, EasyPermissions.PermissionCallbacks {
    /**
     * Request code that onPermissionsGranted matches to open the gallery once the storage
     * permission is granted; it only has to differ from the gallery code.
     */
    private static final int RC_EXTERNAL = 250;
    /**
     * Request code that marks the gallery pick when its result reaches onActivityResult.
     */
    private static final int REQUEST_GALLERY_CODE = 200;

    /**
     * Holds no profile data itself; every getter and setter is given a context and reads or writes
     * the stored values at call time.
     */
    SharedPref sharedPref = new SharedPref();
    CircleImageView profile_image_profile;
    ImageView back_profile;
    TextView tv_name_profile, tv_email_profile, tv_number_profile, tv_location_profile, tv_program_profile;
    EditText ed_first_name_profile, ed_last_name_profile, ed_number_profile, ed_email_profile, ed_current_password, ed_new_password;
    AppCompatButton btn_update_profile, btn_change_password, btn_add_kid, btn_change_location, btn_logout;
    RecyclerView switch_account_recycle;
    Switch_account_adapter switch_account_adapter;
    /**
     * This same list object is handed to the adapter in init, so it must be cleared and refilled
     * rather than replaced, or the adapter would keep drawing the old list.
     */
    ArrayList<profile_data> link_users = new ArrayList<>();
    /**
     * Belongs to the host activity's layout, not this fragment's view, and is shared by every
     * server call here as the busy indicator.
     */
    LinearLayout lin_progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    public void init(View view) {
        // Looked up through the activity, so the host activity must contain a view with this id.
        lin_progressBar = (LinearLayout) getActivity().findViewById(R.id.lin_progress_home);
        back_profile = view.findViewById(R.id.back_profile);
        profile_image_profile = view.findViewById(R.id.profile_image_profile);
        tv_name_profile = view.findViewById(R.id.tv_name_profile);
        tv_email_profile = view.findViewById(R.id.tv_email_profile);
        tv_number_profile = view.findViewById(R.id.tv_number_profile);
        tv_location_profile = view.findViewById(R.id.tv_location_profile);
        tv_program_profile = view.findViewById(R.id.tv_program_profile);
        ed_first_name_profile = view.findViewById(R.id.ed_first_name_profile);
        ed_last_name_profile = view.findViewById(R.id.ed_last_name_profile);
        ed_number_profile = view.findViewById(R.id.ed_number_profile);
        ed_email_profile = view.findViewById(R.id.ed_email_profile);
        ed_current_password = view.findViewById(R.id.ed_current_password);
        ed_new_password = view.findViewById(R.id.ed_new_password);
        btn_update_profile = view.findViewById(R.id.btn_update_profile);
        btn_change_password = view.findViewById(R.id.btn_change_password);
        btn_add_kid = view.findViewById(R.id.btn_add_kid);
        btn_change_location = view.findViewById(R.id.btn_change_location);
        btn_logout = view.findViewById(R.id.btn_logout);
        switch_account_recycle = view.findViewById(R.id.switch_account_recycle);

        switch_account_recycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        switch_account_recycle.setItemAnimator(new DefaultItemAnimator());
        switch_account_recycle.setNestedScrollingEnabled(false);
        // The adapter gets this fragment as its click callback, which is how switch_account and
        // delete_account are reached from a row.
        switch_account_adapter = new Switch_account_adapter(getActivity(), link_users, ProfileFragment.this);
        switch_account_recycle.setAdapter(switch_account_adapter);

        back_profile.setOnClickListener(this);
        profile_image_profile.setOnClickListener(this);
        btn_update_profile.setOnClickListener(this);
        btn_change_password.setOnClickListener(this);
        btn_add_kid.setOnClickListener(this);
        btn_change_location.setOnClickListener(this);
        btn_logout.setOnClickListener(this);

        // The edit fields are filled only here; show_profile later refreshes the header views and
        // photo but leaves whatever the user has typed in the fields.
        show_profile();
        ed_first_name_profile.setText(sharedPref.getFirstName(getActivity()));
        ed_last_name_profile.setText(sharedPref.getLastName(getActivity()));
        ed_number_profile.setText(sharedPref.getNumber(getActivity()));
        ed_email_profile.setText(sharedPref.getEmail(getActivity()));
        // Runs last, so the overlay is visible while the first linked-accounts request is in
        // flight.
        get_link_users();
    }

    /** Shows the stored profile. */
    public void show_profile() {
        // Loads the stored photo address; the app icon is shown while it loads and also if loading
        // fails.
        Glide.with(getActivity())
                .load(sharedPref.getProfile_pic(getActivity()))
                .apply(RequestOptions.placeholderOf(R.drawable.appiconcircle).error(R.drawable.appiconcircle))
                .into(profile_image_profile);
        // The two names are joined with one space, e.g. "Ann" and "Lee" give "Ann Lee"; with both
        // empty the view shows a single space.
        tv_name_profile.setText(sharedPref.getFirstName(getActivity()) + " " + sharedPref.getLastName(getActivity()));
        tv_email_profile.setText(sharedPref.getEmail(getActivity()));
        tv_number_profile.setText(sharedPref.getNumber(getActivity()));
        tv_location_profile.setText(sharedPref.getLocatioNname(getActivity()));
        tv_program_profile.setText(sharedPref.getCourseName(getActivity()));
    }

    /** Stores the user the server answered with and shows it. */
    public void store_profile(profile_data user) {
        // Writes all eleven returned fields in one call and does not touch any view, so callers
        // that keep this screen up follow it with show_profile.
        sharedPref.set_profile(getActivity(), user.getUser_first_name(), user.getUser_last_name(), user.getUser_mobile(),
                user.getUser_id(), user.getUser_email(), user.getUser_location_name(), user.getUser_location_id(),
                user.getUser_course_name(), user.getUser_course_id(), user.getUser_image(), user.getUser_uploaded());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_profile:
                getActivity().onBackPressed();
                break;
            case R.id.profile_image_profile:
                // With read access already granted the gallery opens at once; otherwise the
                // request goes through EasyPermissions, and a grant comes back through
                // onPermissionsGranted carrying RC_EXTERNAL.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    open_gallery();
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_storge), RC_EXTERNAL, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            case R.id.btn_update_profile:
                update_profile();
                break;
            case R.id.btn_change_password:
                change_password();
                break;
            case R.id.btn_add_kid:
                // The kid signup screen receives the current user's email, location id and number
                // under these three keys.
                Intent intent = new Intent(getActivity(), SignupSwitchActivity.class);
                intent.putExtra("primary_email", sharedPref.getEmail(getActivity()));
                intent.putExtra("location_id", sharedPref.getLocationId(getActivity()));
                intent.putExtra("contact_no", sharedPref.getNumber(getActivity()));
                startActivity(intent);
                break;
            case R.id.btn_change_location:
                // Nothing here reloads the location on return; tv_location_profile is set only by
                // show_profile.
                startActivity(new Intent(getActivity(), UpdateLocationActivity.class));
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    public void open_gallery() {
        // ACTION_PICK with an image type lets the user choose one image, whose Uri comes back in
        // onActivityResult under REQUEST_GALLERY_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the storage request is made from this fragment; the check keeps other request codes
        // from opening the gallery.
        if (requestCode == RC_EXTERNAL) {
            open_gallery();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result for another request code or a missing Intent is ignored.
        if (requestCode == REQUEST_GALLERY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            try {
                // Any exception while resolving the Uri to a path or building the File ends in the
                // toast with no upload, including a null path, which the File constructor rejects
                // with NullPointerException.
                String filePath = FileUtils.getPath(getContext(), selectedImage);
                profilepic_update(new File(filePath));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Image not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Uploads the picked photo; the stored profile gets the photo URL the server answers with. */
    public void profilepic_update(File file) {
        lin_progressBar.setVisibility(View.VISIBLE);
        // Form body with two parts: the user id as plain text and the image under profile_image,
        // sent with its own file name.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", sharedPref.getUserid(getActivity()));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("profile_image", file.getName(), requestFile);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.profilepic_update(builder.build()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Hidden before the detach check because the overlay belongs to the activity and
                // would otherwise stay up after this fragment has gone.
                lin_progressBar.setVisibility(View.GONE);
                // A fragment left before the reply has nothing to show it on
                if (getContext() == null) return;
                if (response.body() != null) {
                    // On success the stored profile, the header and the linked list are all
                    // refreshed; the server's message is shown whether the change succeeded or was
                    // refused.
                    if (response.body().getSuccess()) {
                        store_profile(response.body().getData().get(0));
                        show_profile();
                        // Refetching shows the overlay again right after it was hidden, until the
                        // linked list arrives.
                        get_link_users();
                    }
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // Retrofit gives a null body for a non-2xx status, so an HTTP error reply
                    // lands here with a generic message.
                    Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                // onFailure covers network errors and replies that could not be converted; the
                // exception's message is shown as it is.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void update_profile() {
        // Values are trimmed before checking, so a name of only spaces counts as missing.
        String first_name = ed_first_name_profile.getText().toString().trim();
        String last_name = ed_last_name_profile.getText().toString().trim();
        String number = ed_number_profile.getText().toString().trim();
        String email = ed_email_profile.getText().toString().trim();
        // Checks run in the order first name, last name, email, and only the first missing one
        // gets an error; the number may be empty and is still sent.
        if (first_name.isEmpty()) {
            ed_first_name_profile.setError("First Name is missing");
        } else if (last_name.isEmpty()) {
            ed_last_name_profile.setError("Last Name is missing");
        } else if (email.isEmpty()) {
            ed_email_profile.setError("Email is missing");
        } else {
            lin_progressBar.setVisibility(View.VISIBLE);
            APIService apiService = Apiclient.getClient().create(APIService.class);
            // The trimmed values are sent, not the stored ones; SharedPref changes only after the
            // server answers with success.
            apiService.update_profile(sharedPref.getUserid(getActivity()), first_name, last_name, number, email).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    lin_progressBar.setVisibility(View.GONE);
                    if (getContext() == null) return;
                    if (response.body() != null) {
                        if (response.body().getSuccess()) {
                            store_profile(response.body().getData().get(0));
                            show_profile();
                            get_link_users();
                        }
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    lin_progressBar.setVisibility(View.GONE);
                    if (getContext() == null) return;
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public void change_password() {
        // Unlike the profile fields, passwords are not trimmed, so spaces are kept as typed and a
        // field of only spaces passes the empty check.
        String current_password = ed_current_password.getText().toString();
        String new_password = ed_new_password.getText().toString();
        if (current_password.isEmpty()) {
            ed_current_password.setError("Current password is missing");
        } else if (new_password.isEmpty()) {
            ed_new_password.setError("New password is missing");
        } else {
            lin_progressBar.setVisibility(View.VISIBLE);
            APIService apiService = Apiclient.getClient().create(APIService.class);
            // Only the stored user id and the two typed passwords are sent; nothing is written to
            // SharedPref by this call.
            apiService.chnage_password(sharedPref.getUserid(getActivity()), current_password, new_password).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    lin_progressBar.setVisibility(View.GONE);
                    if (getContext() == null) return;
                    if (response.body() != null) {
                        if (response.body().getSuccess()) {
                            // Both fields are emptied only on success; after a refused change the
                            // typed values stay in place.
                            ed_current_password.setText("");
                            ed_new_password.setText("");
                        }
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    lin_progressBar.setVisibility(View.GONE);
                    if (getContext() == null) return;
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /** The accounts linked to the stored user (the primary and its kids). */
    public void get_link_users() {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.get_link_users(sharedPref.getUserid(getActivity())).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    // A successful reply without a list empties the rows; a refused reply leaves
                    // the current rows and only shows the message.
                    if (response.body().getSuccess()) {
                        link_users.clear();
                        if (response.body().getLink_users() != null) {
                            link_users.addAll(response.body().getLink_users());
                        }
                        // The whole list was replaced, so every row is redrawn.
                        switch_account_adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Makes the chosen account the stored user and reloads Home for it. */
    @Override
    public void switch_account(profile_data switchAccountData) {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        // Only the chosen account's id is sent; the first user in the reply becomes the stored
        // profile.
        apiService.update_active_user(switchAccountData.getUser_id()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // Stored before Home is started, so the switched account is already in
                        // SharedPref when the new task begins.
                        store_profile(response.body().getData().get(0));
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        // CLEAR_TASK takes effect only together with NEW_TASK: the current task,
                        // Home included, is cleared and Home starts fresh, so Back cannot return
                        // to screens of the previous account.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void delete_account(profile_data profile) {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        // Deletes by the row's user id; on success the list is fetched again from the server
        // instead of removing the row locally.
        apiService.delete_sub_user(profile.getUser_id()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        get_link_users();
                    }
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Signs this device out, wipes the local data and leaves Login as the only screen. */
    public void logout() {
        lin_progressBar.setVisibility(View.VISIBLE);
        // ANDROID_ID is sent with the user id to name this device in the logout call.
        String device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.device_logout(sharedPref.getUserid(getActivity()), device_id).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    // Local data is wiped only after the server confirms; on a refusal or a failed
                    // call the user stays signed in with everything kept.
                    if (response.body().getSuccess()) {
                        // The schedule database is emptied first, then the preferences, and the
                        // logged-in flag is set false last, so it ends false whatever clear does
                        // to it.
                        new scheduledb(getActivity()).deletedataall();
                        sharedPref.clear(getActivity());
                        SharedPref.setLoggedIn(getActivity(), false);
                        // getContext is known non-null here because of the check above; the two
                        // flags clear the task so Login is the only screen left.
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
