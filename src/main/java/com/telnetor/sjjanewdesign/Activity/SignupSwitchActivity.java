/*
 * Registers a kid under a primary account: the screen collects a first and last name, an optional
 * profile photo and a program. The primary account's email, location id and contact number come
 * from intent extras. On creation it fetches the location list, picks the entry whose id matches
 * the primary location, and fills the program spinner from that entry's courses. A storage
 * permission check leads to a gallery-or-camera bottom sheet, and onActivityResult stores the
 * chosen image's path in filePath. The button validates the form and posts a multipart request; on
 * success the returned profile goes to SharedPref and the home screen opens.
 */
package com.telnetor.sjjanewdesign.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static pub.devrel.easypermissions.EasyPermissions.hasPermissions;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.course_data;
import com.telnetor.sjjanewdesign.Model.location_data;
import com.telnetor.sjjanewdesign.Model.profile_data;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.utils.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives permission outcomes through EasyPermissions.PermissionCallbacks; the three request
 * codes below keep the permission result, the gallery result and the camera result apart.
 */
public class SignupSwitchActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code sent with the storage permission request and matched in onPermissionsGranted to
     * reopen the picker sheet.
     */
    static final int RC_EXTERNAL = 250;
    /**
     * Request codes for startActivityForResult, compared in onActivityResult to choose between the
     * URI branch and the temp-file branch.
     */
    private static final int REQUEST_GALLERY_CODE = 200;
    private static final int REQUEST_CAMERA_CODE = 300;

    Spinner location_spinner, location_program_spinner;
    ArrayList<location_data> location_data_ar = new ArrayList<>();

    /**
     * Courses of the matched location; adapter1 is built over this same list, so a spinner
     * position is also an index here.
     */
    ArrayList<course_data> course_data_ar = new ArrayList<>();
    ArrayAdapter<course_data> adapter1;

    CircleImageView signup_profile_pic;
    ImageView img_add_signup;

    /**
     * filePath is the image that will be uploaded, and empty means no image part is sent;
     * photoPath is the temp file handed to the camera, which becomes filePath only if the camera
     * writes it.
     */
    String filePath = "", photoPath = "";
    EditText ed_first_name_signup, ed_last_name_signup;
    TextView terms;
    AppCompatCheckBox accept_terms;
    AppCompatButton btn_signup_;

    LinearLayout lin_progress_register;
    SharedPref sharedPref = new SharedPref();

    /**
     * Stay empty strings when the intent has no extras at all; when extras exist, each is replaced
     * by whatever getStringExtra returns for its key.
     */
    String primary_email = "", primary_contact_number = "", primary_location_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is called instead of naming the resource directly, so a subclass can supply a
        // different layout with the same view ids.
        setContentView(layout());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Window window = getWindow();
        // Drawing system bar backgrounds must be enabled and the translucent flag cleared for
        // setStatusBarColor to paint an opaque black bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(SignupSwitchActivity.this, R.color.black));
        // The action bar is non-null here because the toolbar was installed as support action bar
        // just above.
        getSupportActionBar().setTitle(getString(R.string.add_kid));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Runs after setContentView because it looks up every view by id.
        initSignup();
    }

    // The form's layout; Register, which shares this form and its photo picker, shows its own
    int layout() {
        return R.layout.activity_signup_switch;
    }

    // Initialize the add-kid signup page
    public void initSignup() {
        location_program_spinner = (Spinner) findViewById(R.id.location_program_spinner_switch);
        lin_progress_register = (LinearLayout) findViewById(R.id.lin_progress_register_switch);

        signup_profile_pic = (CircleImageView) findViewById(R.id.signup_switch_profile_pic);
        img_add_signup = (ImageView) findViewById(R.id.img_add_signup_switch);

        ed_first_name_signup = (EditText) findViewById(R.id.ed_first_name_signup_switch);
        ed_last_name_signup = (EditText) findViewById(R.id.ed_last_name_signup_switch);

        btn_signup_ = (AppCompatButton) findViewById(R.id.btn_signup_switch);

        accept_terms = (AppCompatCheckBox) findViewById(R.id.accept_terms_switch);
        terms = (TextView) findViewById(R.id.terms_switch);

        // These values are not typed by the user; they are sent unchanged as contact_number,
        // primary_user_email and location_id in SignupMethod, and location_id also selects which
        // location's courses are listed.
        if (getIntent().getExtras() != null) {
            primary_email = getIntent().getStringExtra("primary_email");
            primary_location_id = getIntent().getStringExtra("location_id");
            primary_contact_number = getIntent().getStringExtra("contact_no");
        }

        btn_signup_.setText(getString(R.string.add_kid));

        signup_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the permission already held the sheet opens at once; otherwise the request
                // goes out and a grant reaches onPermissionsGranted, which opens the sheet then.
                if (hasPermissions(SignupSwitchActivity.this, READ_EXTERNAL_STORAGE)) {
                    bottomsheet_open_picture();
                } else {
                    EasyPermissions.requestPermissions(SignupSwitchActivity.this, getString(R.string.rationale_storge), RC_EXTERNAL, READ_EXTERNAL_STORAGE);
                }
            }
        });

        btn_signup_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner position is used as an index into course_data_ar. This relies on the
                // adapter being built over that same list in getLocation; it is -1 while that list
                // is empty.
                int pos = location_program_spinner.getSelectedItemPosition();
                if (pos < 0) {
                    Toast.makeText(SignupSwitchActivity.this, "Please select a program", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the course id of the chosen program is passed on; the names and terms are
                // checked inside SignupMethod.
                String course_id = course_data_ar.get(pos).getCourse_id();
                SignupMethod(course_id);
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termdialog();
            }
        });

        // Called last, once the spinner and progress layout are bound, because its callbacks touch
        // both.
        getLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the storage request opens the sheet; other request codes are ignored.
        if (requestCode == RC_EXTERNAL) {
            bottomsheet_open_picture();
        }
    }

    /**
     * A denial leaves the photo unset, and signup still works without a profile image.
     */
    @Override
    public void onPermissionsDenied(int i, List<String> list) {

    }

    // Show the picked or captured image as the profile picture
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery branch: the returned content URI is decoded to a bitmap for the preview and
        // resolved to a file path by FileUtils for the upload.
        if (requestCode == REQUEST_GALLERY_CODE && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            try {
                // The sheet is closed before decoding, so it is gone even if decoding fails.
                if (mBottomSheetDialog_profile_pic != null)
                    mBottomSheetDialog_profile_pic.dismiss();

                // getBitmap throws IOException for an unreadable URI; the catch below then leaves
                // the preview, filePath and the add icon as they were.
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                signup_profile_pic.setImageBitmap(imageBitmap);
                filePath = FileUtils.getPath(SignupSwitchActivity.this, selectedImage);
                img_add_signup.setVisibility(View.GONE);
                Log.d("test", "Filepath " + filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK) {
            // An empty photoPath means createImageFile never ran, so there is no file the camera
            // could have written.
            if (photoPath != null && photoPath.length() > 0) {
                if (mBottomSheetDialog_profile_pic != null)
                    mBottomSheetDialog_profile_pic.dismiss();

                File imgFile = new File(photoPath);
                // The image is shown and sent only if the camera actually wrote the file.
                // Otherwise the add icon stays visible.
                if (imgFile.exists()) {
                    filePath = photoPath;
                    // Glide loads the file off the main thread and shows the app icon while
                    // loading or if decoding fails.
                    Glide.with(SignupSwitchActivity.this).load(imgFile).apply(RequestOptions.placeholderOf(R.drawable.appiconcircle).error(R.drawable.appiconcircle)).into(signup_profile_pic);
                    img_add_signup.setVisibility(View.GONE);
                }
            }
        }
    }

    // Image picker bottom sheet
    BottomSheetDialog mBottomSheetDialog_profile_pic;

    /**
     * Builds a new sheet on each call and keeps it in mBottomSheetDialog_profile_pic, so
     * onActivityResult can close the sheet that launched the picker.
     */
    public void bottomsheet_open_picture() {
        // A fresh sheet is built on every call, replacing the reference to any earlier one.
        mBottomSheetDialog_profile_pic = new BottomSheetDialog(SignupSwitchActivity.this);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_selector, null);
        mBottomSheetDialog_profile_pic.setContentView(sheetView);

        LinearLayout gallery = (LinearLayout) sheetView.findViewById(R.id.gallery);
        LinearLayout camera_profile = (LinearLayout) sheetView.findViewById(R.id.camera_profile);

        camera_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an app that handles image capture the tap does nothing.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        // If the temp file cannot be created the exception is dropped, photoFile
                        // stays null and the camera is not launched.
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                    }
                    if (photoFile != null) {
                        // The authority is the package name plus ".provider" and must equal the
                        // provider declared for this app; the content URI lets the camera app
                        // write into this app's cache file.
                        Uri photoURI = FileProvider.getUriForFile(SignupSwitchActivity.this, getPackageName() + ".provider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, REQUEST_CAMERA_CODE);
                    }
                }
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY_CODE);
            }
        });

        mBottomSheetDialog_profile_pic.show();
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // App-specific external cache, which needs no storage permission to write.
        File storageDir = getExternalCacheDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path for the camera result; it becomes filePath only once a photo is taken
        photoPath = image.getAbsolutePath();
        return image;
    }

    public void termdialog() {

        View view = View.inflate(SignupSwitchActivity.this, R.layout.dialog_signup_terms, null);

        // The only dismissal wired here is the close icon; the dialog shows the terms layout and
        // returns no result.
        final Dialog dialog = new Dialog(SignupSwitchActivity.this, R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        ImageView close_terms_condi = (ImageView) view.findViewById(R.id.close_terms_condi);

        close_terms_condi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    // Load the courses of the primary user's location into the spinner
    public void getLocation() {
        // The progress layout stays visible until either callback hides it.
        lin_progress_register.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);

        apiService.getlocations("1").enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progress_register.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        if (response.body().getData_location().size() > 0) {
                            // Defaults to the first location when no id matches; if several match,
                            // the last one wins. Example: ids 3, 7, 9 with primary_location_id "7"
                            // gives pos_location 1 and that entry's courses.
                            int pos_location = 0;
                            for (int i = 0; i < response.body().getData_location().size(); i++) {
                                if (response.body().getData_location().get(i).getLocation_id().equals(primary_location_id)) {
                                    pos_location = i;
                                }
                            }
                            // Clearing and refilling keeps course_data_ar the same list the new
                            // adapter is built on, so spinner positions line up with it.
                            course_data_ar.clear();
                            course_data_ar.addAll(response.body().getData_location().get(pos_location).getData_course());
                            adapter1 = new ArrayAdapter<course_data>(SignupSwitchActivity.this, R.layout.spinner_item, course_data_ar);
                            location_program_spinner.setAdapter(adapter1);
                        } else {
                            // An empty location list shows the server's message and leaves the
                            // spinner without items.
                            Toast.makeText(SignupSwitchActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(SignupSwitchActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SignupSwitchActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progress_register.setVisibility(View.GONE);
                // Network or parsing failures land here and show the throwable's message.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // Sign up a kid under the signed-in primary account
    public void SignupMethod(String course_id) {

        // Checks run in order first name, last name, terms, and only the first failure is
        // reported; nothing is sent until all three pass.
        String first_name = ed_first_name_signup.getText().toString();
        String last_name = ed_last_name_signup.getText().toString();

        if (first_name.isEmpty()) {
            ed_first_name_signup.setError("First Name is missing");
        } else if (last_name.isEmpty()) {
            ed_last_name_signup.setError("Last Name is missing");
        } else if (!accept_terms.isChecked()) {
            Toast.makeText(SignupSwitchActivity.this, "Please Accept Terms Condition.", Toast.LENGTH_SHORT).show();
        } else {
            lin_progress_register.setVisibility(View.VISIBLE);
            APIService apiService = Apiclient.getClient().create(APIService.class);

            // A multipart form carries the text fields and the optional file in one request.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("first_name", first_name);
            builder.addFormDataPart("last_name", last_name);
            builder.addFormDataPart("contact_number", primary_contact_number);
            builder.addFormDataPart("primary_user_email", primary_email);
            builder.addFormDataPart("location_id", primary_location_id);
            builder.addFormDataPart("password", "");
            builder.addFormDataPart("course_id", course_id);

            // The profile_image part is added only when a gallery or camera image has set
            // filePath.
            if (!filePath.isEmpty() && filePath.length() > 0) {
                File f = new File(filePath);
                // The body is built over the file itself, so the file is read from disk when the
                // request is written.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                builder.addFormDataPart("profile_image", f.getName(), requestFile);
            }

            apiService.userSignup(builder.build()).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    lin_progress_register.setVisibility(View.GONE);

                    if (response.body() != null) {
                        if (response.body().getSuccess()) {
                            // Success marks the app as logged in before the profile is stored.
                            SharedPref.setLoggedIn(getApplicationContext(), true);
                            if (response.body().getData() != null) {
                                // Only the first element of the returned data list is read; every
                                // profile field saved below comes from the server's reply, not
                                // from the form.
                                String fname = response.body().getData().get(0).getUser_first_name();
                                String lname = response.body().getData().get(0).getUser_last_name();
                                String email = response.body().getData().get(0).getUser_email();
                                String phonenumber = response.body().getData().get(0).getUser_mobile();
                                String userid = response.body().getData().get(0).getUser_id();
                                String location_name = response.body().getData().get(0).getUser_location_name();
                                String location_id = response.body().getData().get(0).getUser_location_id();
                                String course_name = response.body().getData().get(0).getUser_course_name();
                                String course_id = response.body().getData().get(0).getUser_course_id();

                                //set profile data
                                sharedPref.set_profile(SignupSwitchActivity.this, fname, lname, phonenumber, userid, email, location_name, location_id, course_name, course_id, response.body().getData().get(0).getUser_image(), response.body().getData().get(0).getUser_uploaded());
                                // The token is stored as an empty string after the profile is
                                // saved.
                                sharedPref.set_token(SignupSwitchActivity.this, "");
                            } else {
                                // Store placeholder profile values when no data is returned
                                sharedPref.set_profile(SignupSwitchActivity.this, "Not Available", "Not Available", "Not Available", "Not Available", "Not Available", "Not Available", "Not Available", "Not Available", "Not Available", "", false);
                            }
                            Toast.makeText(SignupSwitchActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            // finish() removes this screen so Back from the home screen does not
                            // return to the filled form.
                            startActivity(new Intent(SignupSwitchActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            // A rejection keeps the form as entered so the user can correct it and
                            // press the button again.
                            Toast.makeText(SignupSwitchActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(SignupSwitchActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    lin_progress_register.setVisibility(View.GONE);
                    // Hides the progress layout and shows the failure's message, leaving the form
                    // intact for a retry.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
