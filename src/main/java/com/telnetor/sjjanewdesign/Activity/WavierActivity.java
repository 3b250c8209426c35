/*
 * Shows a waiver form whose questions, answer choices and terms HTML come from the server for the
 * stored user and location. It lets the user draw a signature in a dialog and returns the chosen
 * answers to the calling activity. onCreate wires the views and starts get_form_wavier, whose
 * response fills number_questions and terms_dialog; the submit handler and termdialog read those
 * fields later. The signature pad dialog keeps its Dialog and GestureOverlayView in fields that
 * saveSignature and deletefile reuse. The saved signature lives at sign.png in the app cache
 * directory, and both methods build that path the same way.
 */
package com.telnetor.sjjanewdesign.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telnetor.sjjanewdesign.Model.CustomGestureListener;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import java.io.File;
import java.io.FileOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results go back through setResult as the extras question_1 to question_3 and answer_1 to
 * answer_3. A form with 1 or 2 questions sends empty strings in the unused slots.
 */
public class WavierActivity extends AppCompatActivity {

    /**
     * Stays null until signatureDialog assigns the pad it inflates. saveSignature dereferences it
     * without a check, so it must run only after a pad has been opened.
     */
    GestureOverlayView gestureOverlayView = null;
    Button redrawButton = null;
    Button saveButton = null;
    /**
     * Evaluated once when the activity object is built; deletefile uses it only in its log
     * message.
     */
    String storage_root = Environment.getExternalStorageDirectory().toString();
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    ImageView close_image;
    TextView signature_text;
    ImageView signature_image;
    FrameLayout add_signature;
    /**
     * Holds the most recent signature pad dialog. termdialog declares its own local Dialog, so the
     * terms dialog is never stored here.
     */
    Dialog dialog;
    AppCompatButton clear;
    TextView terms;
    CheckBox accept_terms;
    SharedPref sharedPref = new SharedPref();
    /**
     * Stays empty until a successful form response. Opening the terms before then loads an empty
     * HTML page.
     */
    String terms_dialog = "";
    TextView question_1,question_2,question_3;
    RadioButton radio_group_answer_1_1,
            radio_group_answer_1_2,
            radio_group_answer_2_1,
            radio_group_answer_2_2,
            radio_group_answer_3_1,
            radio_group_answer_3_2;
    RadioGroup radioGroup_question_1,radioGroup_question_2,radioGroup_question_3;
    /**
     * Count of questions kept as the server's text and read through Integer.parseInt. A
     * non-numeric value makes parseInt throw NumberFormatException.
     */
    String number_questions = "";
    AppCompatButton btn_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wavier);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clearing the translucent flag and adding the draws-system-bar-backgrounds flag lets
        // setStatusBarColor take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor((ContextCompat.getColor(this, R.color.black)));


        // The action bar is non-null here because the toolbar was installed as the support action
        // bar just above.
        getSupportActionBar().setTitle(getString(R.string.sjja_waiver));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        clear = (AppCompatButton)findViewById(R.id.clear);
        close_image = (ImageView)findViewById(R.id.close_image);
        signature_text = (TextView) findViewById(R.id.signature_text);
        signature_image = (ImageView)findViewById(R.id.signature_image);
        add_signature = (FrameLayout)findViewById(R.id.add_signature);
        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);
        accept_terms = (CheckBox)findViewById(R.id.accept_terms);
        question_1 = findViewById(R.id.question_1);
        question_2 = findViewById(R.id.question_2);
        question_3 = findViewById(R.id.question_3);
        // Each tap opens a fresh pad, which replaces the dialog and gestureOverlayView fields.
        add_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    signatureDialog();
            }
        });
        terms = (TextView)findViewById(R.id.terms);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    termdialog();
            }
        });
        // The close icon removes the saved signature file and brings back the placeholder text.
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    deletefile();
            }
        });
        // The submit handler reads the checked ids from these groups. The answer buttons below get
        // their labels from the server in get_form_wavier.
        radioGroup_question_1 = findViewById(R.id.radio_group_question_1);
        radioGroup_question_2 = findViewById(R.id.radio_group_question_2);
        radioGroup_question_3 = findViewById(R.id.radio_group_question_3);

        radio_group_answer_1_1 = findViewById(R.id.radio_group_answer_1_1);
        radio_group_answer_1_2 = findViewById(R.id.radio_group_answer_1_2);
        radio_group_answer_2_1 = findViewById(R.id.radio_group_answer_2_1);
        radio_group_answer_2_2 = findViewById(R.id.radio_group_answer_2_2);
        radio_group_answer_3_1 = findViewById(R.id.radio_group_answer_3_1);
        radio_group_answer_3_2 = findViewById(R.id.radio_group_answer_3_2);

        // Validation runs in a fixed order: the answers first, only the first unanswered question
        // is reported, then the terms checkbox, and last the result is built. Example: with a
        // count of 2, question 1 answered and question 2 not, the handler shows "Please select
        // question 2", select_ques becomes false, and the activity stays open.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns View.NO_ID (-1) for a group with nothing
                // checked.
                int selectedId_radio_group_question_1 = radioGroup_question_1.getCheckedRadioButtonId();
                int selectedId_radio_group_question_2 = radioGroup_question_2.getCheckedRadioButtonId();
                int selectedId_radio_group_question_3 = radioGroup_question_3.getCheckedRadioButtonId();

                // The answers default to empty strings. These are also the values that unused
                // question slots carry in the result.
                String radioresut_answer_1 = "",radioresut_answer_2 = "",radioresut_answer_3 = "" ;

                Boolean select_ques = true;

                // number_questions is empty until get_form_wavier has a successful response; until
                // then there is no form to submit. A count other than 1, 2 or 3 skips every check
                // here and leaves select_ques true.
                if (number_questions.isEmpty()) {
                    Toast.makeText(WavierActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                if(Integer.parseInt(number_questions)==3) {

                    if (selectedId_radio_group_question_1 == View.NO_ID) {
                        Toast.makeText(WavierActivity.this, "Please select question 1", Toast.LENGTH_SHORT).show();
                        select_ques = false;
                    }else  if (selectedId_radio_group_question_2 == View.NO_ID) {
                        Toast.makeText(WavierActivity.this, "Please select question 2", Toast.LENGTH_SHORT).show();
                        select_ques = false;
                    }else if (selectedId_radio_group_question_3 == View.NO_ID) {
                        Toast.makeText(WavierActivity.this, "Please select question 3", Toast.LENGTH_SHORT).show();
                        select_ques = false;
                    }

                    // Looking up the checked id inside the group finds the selected button. Its
                    // label, set from server data, becomes the answer that is sent back.
                    if (select_ques) {
                        // get question_1 answer
                        radioresut_answer_1 = (String) ((RadioButton) radioGroup_question_1.findViewById(selectedId_radio_group_question_1)).getText();
                        // get question_2 answer
                        radioresut_answer_2 = (String) ((RadioButton) radioGroup_question_2.findViewById(selectedId_radio_group_question_2)).getText();
                        // get question_3 answer
                        radioresut_answer_3 = (String) ((RadioButton) radioGroup_question_3.findViewById(selectedId_radio_group_question_3)).getText();
                    }
                }else if(Integer.parseInt(number_questions)==2) {
                        if (selectedId_radio_group_question_1 == View.NO_ID) {
                            Toast.makeText(WavierActivity.this, "Please select question 1", Toast.LENGTH_SHORT).show();
                            select_ques = false;
                        }else if (selectedId_radio_group_question_2 == View.NO_ID) {
                        Toast.makeText(WavierActivity.this, "Please select question 2", Toast.LENGTH_SHORT).show();
                        select_ques = false;
                    }

                    if (select_ques) {
                        // get question_1 answer
                        radioresut_answer_1 = (String) ((RadioButton) radioGroup_question_1.findViewById(selectedId_radio_group_question_1)).getText();
                        // get question_2 answer
                        radioresut_answer_2 = (String) ((RadioButton) radioGroup_question_2.findViewById(selectedId_radio_group_question_2)).getText();
                    }

                }else if(Integer.parseInt(number_questions)==1) {
                    if (selectedId_radio_group_question_1 == View.NO_ID) {
                        Toast.makeText(WavierActivity.this, "Please select question 1", Toast.LENGTH_SHORT).show();
                        select_ques = false;
                    }
                    if (select_ques) {
                        // get question_1 answer
                        radioresut_answer_1 = (String) ((RadioButton) radioGroup_question_1.findViewById(selectedId_radio_group_question_1)).getText();
                    }

                }


                // The terms check is reached only after every required answer passes, so a missing
                // answer hides the terms message.
                if(select_ques){

                   if(!accept_terms.isChecked()){
                        Toast.makeText(WavierActivity.this, "Please Accept Terms Condition.", Toast.LENGTH_SHORT).show();

                    }
                    else{
                        // The Intent has no target and only carries the result extras. setResult
                        // followed by finish hands them to the caller.
                        Intent output = new Intent();

                        // Question texts are read back from the TextViews, so they are the server
                        // strings set in get_form_wavier.
                        if(Integer.parseInt(number_questions)==3) {
                            output.putExtra("question_1",question_1.getText().toString());
                            output.putExtra("answer_1",radioresut_answer_1);
                            output.putExtra("question_2", question_2.getText().toString());
                            output.putExtra("answer_2", radioresut_answer_2);
                            output.putExtra("question_3", question_3.getText().toString());
                            output.putExtra("answer_3", radioresut_answer_3);
                            setResult(RESULT_OK, output);
                            finish();
                        }else
                             if(Integer.parseInt(number_questions)==2) {
                                output.putExtra("question_1",question_1.getText().toString());
                                output.putExtra("answer_1",radioresut_answer_1);
                                output.putExtra("question_2", question_2.getText().toString());
                                output.putExtra("answer_2", radioresut_answer_2);
                                 output.putExtra("question_3","");
                                 output.putExtra("answer_3","");
                                setResult(RESULT_OK, output);
                                finish();
                            }else
                                 if(Integer.parseInt(number_questions)==1) {

                                output.putExtra("question_1",question_1.getText().toString());
                                output.putExtra("answer_1",radioresut_answer_1);
                                 output.putExtra("question_2","");
                                output.putExtra("answer_2","");
                                 output.putExtra("question_3","");
                                output.putExtra("answer_3","");
                                setResult(RESULT_OK, output);
                                finish();
                            }


                    }

                }

            }
        });

        get_form_wavier();



    }




    /**
     * Saves at once when both storage permissions are already granted. Otherwise it requests them,
     * and saveSignature continues from onRequestPermissionsResult after the user answers. The file
     * itself is written to the app cache directory.
     */
    private void checkPermissionAndSaveSignature() {

        try {
            int write_check = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read_check = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

            if (write_check==PackageManager.PERMISSION_GRANTED && read_check == PackageManager.PERMISSION_GRANTED) {

               saveSignature();

            } else {

                ActivityCompat.requestPermissions(WavierActivity.this,
                        new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION);
            }
        } catch (Exception e) {
            Log.v("Signature Gestures", e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * A save needs a gesture on the pad with a positive length. It copies the pad's drawing cache
     * into a bitmap, writes it as PNG to cacheDir/sign.png, and shows the same bitmap in place of
     * the placeholder text.
     */
    private void saveSignature() {
        try {
            if (gestureOverlayView.getGesture() != null && gestureOverlayView.getGesture().getLength() > 0) {
                    // Destroying the cache before enabling it makes getDrawingCache rebuild from
                    // the current strokes instead of returning an earlier capture.
                    gestureOverlayView.destroyDrawingCache();
                    gestureOverlayView.setDrawingCacheEnabled(true);

                    // createBitmap copies the cache, so the copy stays valid when a later save
                    // destroys the cache.
                    Bitmap bitmap = Bitmap.createBitmap(gestureOverlayView.getDrawingCache());
                    String bitmappath = getCacheDir() + "/sign.png";

                    File bitmapFile = new File(bitmappath);
                    // createNewFile returns false when the file already exists. FileOutputStream
                    // then truncates it, so each save replaces the previous signature.
                    bitmapFile.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(bitmapFile);
                    // PNG is lossless, so the quality argument has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*quality*/, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();


                    // The in-memory bitmap is shown directly; the file is not read back.
                    signature_image.setImageBitmap(bitmap);
                    signature_text.setVisibility(View.GONE);

                    // dialog is only set by signatureDialog, so this closes the signature pad after a
                    // save and is skipped if no pad was opened.
                    if(dialog!=null){
                        dialog.dismiss();
                    }
            } else {
                // This branch covers an untouched pad and a pad wiped by the redraw button.
                Toast.makeText(WavierActivity.this, "Signature not found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.v("Signature_Gestures", String.valueOf(e.getMessage()));
            e.printStackTrace();
            // Any failure, including a file write error, ends here. If it happens before the image
            // is set, the previous signature stays shown.
            Toast.makeText(WavierActivity.this, "Signature not saved, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles only the storage request code. The results arrive in the order requested, write
     * first and read second, and saving proceeds only when the grant checks pass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&  grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    saveSignature();
                }
                else {
                    Toast.makeText(getApplicationContext(), "You denied external storage permission.", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every call and loads terms_dialog into its WebView as HTML. The
     * progress bar appears when a page starts and hides once progress reaches 100.
     */
    public void   termdialog(){

        View custom_dialog = View.inflate(this, R.layout.dialog_terms, null);
        // A local Dialog, distinct from the field, so closing the terms never touches the
        // signature pad dialog.
        Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(custom_dialog);
        ImageView closeTerms = custom_dialog.findViewById(R.id.close_terms_condi);
        WebView webView = custom_dialog.findViewById(R.id.webview_connect);
        final ProgressBar mProgressBar = custom_dialog.findViewById(R.id.progressBar);

        closeTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // webview settings
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // Nothing happens here; hiding the progress bar is left to onProgressChanged.
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        // The HTML string comes straight from the form response, encoded as UTF-8.
        webView.loadData(terms_dialog,"text/html", "UTF-8");

        dialog.show();


    }


    /**
     * Each call inflates a new pad and overwrites the dialog and gestureOverlayView fields.
     * saveSignature and deletefile therefore act on the latest pad.
     */
    public void signatureDialog(){
        View custom_dialog = View.inflate(this, R.layout.dialog_signature, null);
        dialog = new Dialog(this, R.style.MyAlertDialogStyle);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(custom_dialog);
        gestureOverlayView = custom_dialog.findViewById(R.id.sign_pad);
        // These locals shadow the same-named fields, which keep their null values.
        Button redrawButton = (Button) custom_dialog.findViewById(R.id.redraw_button);
        Button saveButton = (Button) custom_dialog.findViewById(R.id.save_button);
        gestureOverlayView.addOnGesturePerformedListener(new CustomGestureListener());

        redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear(true) removes the current gesture. A save right after a redraw therefore
                // finds no gesture and shows "Signature not found".
                gestureOverlayView.invalidate();
                gestureOverlayView.clear(true);
                gestureOverlayView.clearAnimation();

                gestureOverlayView.cancelClearAnimation();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button calls saveSignature directly, with no permission check, since
                // the target is the app cache directory.
                saveSignature();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

 /**
  * Acts only when sign.png exists and is deleted. It then clears the displayed bitmap and
  * drawable, shows the placeholder text again, and wipes any open pad.
  */
 public  void deletefile(){
     String bitmappath = getCacheDir() + "/sign.png";
     File file = new File(bitmappath);

        if(file.exists()){
            if(file.delete()){
                signature_image.setImageBitmap(null);
                signature_image.setImageDrawable(null);

                signature_text.setVisibility(View.VISIBLE);

               // gestureOverlayView is only set after signatureDialog has opened a pad; a file left from
               // an earlier run can exist before that.
               if (gestureOverlayView != null) {
                gestureOverlayView.invalidate();
                gestureOverlayView.clear(true);
                gestureOverlayView.clearAnimation();
                gestureOverlayView.cancelClearAnimation();
               }

            } else {
                // This prints the external storage root, not the cache path that failed to delete.
                System.out.println("file not Deleted :" + storage_root);
            }
        }
    }

    /**
     * Shows a blocking progress dialog and requests the form for the user id and location id kept
     * in SharedPref. On success it stores the terms and the count, then fills the question and
     * answer views. Retrofit on Android runs these callbacks on the main thread, so the views can
     * be updated here.
     */
    public void get_form_wavier(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        APIService apiService = Apiclient.getClient().create(APIService.class);
        Call<Result> call = apiService.get_form_wavier(sharedPref.getUserid(this),sharedPref.getLocationId(this));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                progressDialog.dismiss();
                if(response.body()!=null){
                    if(response.body().getSuccess()){
                         terms_dialog = response.body().getForms_terms();
                         // Entry i of getData_forms holds question i+1, read by the getter whose
                         // last digit matches. Example: with a count of 3, entry 1 supplies
                         // getQuestion_2, getAnswer_1_2 and getAnswer_2_2. A count outside 1 to 3
                         // leaves every view as laid out.
                         number_questions = response.body().getNumber_question_();
                        if(Integer.parseInt(number_questions)==3){
                         question_1.setText(response.body().getData_forms().get(0).getQuestion_1());
                            question_2.setText(response.body().getData_forms().get(1).getQuestion_2());
                            question_3.setText(response.body().getData_forms().get(2).getQuestion_3());

                            radio_group_answer_1_1.setText(response.body().getData_forms().get(0).getAnswer_1_1());
                            radio_group_answer_1_2.setText(response.body().getData_forms().get(0).getAnswer_2_1());

                            radio_group_answer_2_1.setText(response.body().getData_forms().get(1).getAnswer_1_2());
                            radio_group_answer_2_2.setText(response.body().getData_forms().get(1).getAnswer_2_2());

                            radio_group_answer_3_1.setText(response.body().getData_forms().get(2).getAnswer_1_3());
                            radio_group_answer_3_2.setText(response.body().getData_forms().get(2).getAnswer_2_3());
                        }else
                            if(Integer.parseInt(number_questions)==2) {
                                question_1.setText(response.body().getData_forms().get(0).getQuestion_1());
                                question_2.setText(response.body().getData_forms().get(1).getQuestion_2());
                                question_3.setVisibility(View.GONE);

                                radio_group_answer_1_1.setText(response.body().getData_forms().get(0).getAnswer_1_1());
                                radio_group_answer_1_2.setText(response.body().getData_forms().get(0).getAnswer_2_1());

                                radio_group_answer_2_1.setText(response.body().getData_forms().get(1).getAnswer_1_2());
                                radio_group_answer_2_2.setText(response.body().getData_forms().get(1).getAnswer_2_2());

                                radio_group_answer_3_1.setVisibility(View.GONE);
                                radio_group_answer_3_2.setVisibility(View.GONE);

                            }else
                                if(Integer.parseInt(number_questions)==1) {
                                question_1.setText(response.body().getData_forms().get(0).getQuestion_1());
                                    question_2.setVisibility(View.GONE);
                                    question_3.setVisibility(View.GONE);

                                radio_group_answer_1_1.setText(response.body().getData_forms().get(0).getAnswer_1_1());
                                radio_group_answer_1_2.setText(response.body().getData_forms().get(0).getAnswer_2_1());

                                radio_group_answer_2_1.setVisibility(View.GONE);
                                radio_group_answer_2_2.setVisibility(View.GONE);

                                radio_group_answer_3_1.setVisibility(View.GONE);
                                radio_group_answer_3_2.setVisibility(View.GONE);

                            }

                    }else{
                        // The response parsed but reported no success, so number_questions stays
                        // empty and submit shows an error.
                        Toast.makeText(WavierActivity.this,"Something went wrong please try again", Toast.LENGTH_LONG).show();

                    }
                }else{
                    // A null body, as with a non-2xx response, also leaves the form unfilled.
                    Toast.makeText(WavierActivity.this,"Something went wrong please try again", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

}
