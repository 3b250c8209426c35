/*
 * Shows a support chat between the signed-in user and the admin side. It loads the history from
 * the server, groups messages under date headers, and lets the user send text or a gallery image.
 * onViewCreated reads the user id from SharedPref, then init sets up the RecyclerView, adapter and
 * click handlers and calls get_message. Sending goes through add_message, which posts a multipart
 * form and appends the returned rows to the same list that backs the adapter. An image is sent
 * only after storage permission is granted, a gallery pick is made, and the send button in the
 * preview dialog is tapped.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telnetor.sjjanewdesign.Model.Data_message;
import com.telnetor.sjjanewdesign.Model.ModelChat;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.adapter.MultiViewTypeAdapterChat;
import com.telnetor.sjjanewdesign.utils.FileUtils;
import com.telnetor.sjjanewdesign.utils.Utils;
import com.telnetor.sjjanewdesign.utils.ZoomableImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnClickListener so the send and attach views share one onClick switch. Also
 * implements the EasyPermissions callbacks, so a storage grant returns to onPermissionsGranted.
 */
public class ContactUsFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks{

    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView mRecyclerView;
    ImageView image_change_add,back_contact_us;
    /**
     * Request code for the gallery pick. onActivityResult acts only on this code, and only when
     * the result is RESULT_OK.
     */
    private static final int REQUEST_GALLERY_CODE = 200;
    /**
     * Permission request code. onPermissionsGranted opens the picker only when the grant carries
     * this code.
     */
    private static final int RC_EXTERNAL = 250;
    /**
     * The four message kinds come from two string fields on each message: message_form "1" selects
     * ModelChat's admin types, anything else its user types, and message_type "1" picks the text
     * type of each pair. Header rows (DATE_TYPE) carry the header text in the date field and an
     * empty Data_message, so adapter code must not read message fields on that type.
     */
    LinearLayout send_message_lin;
    EditText edittext_chatbox;
    /**
     * Both are set in onViewCreated before init runs. userid goes into every request this fragment
     * makes.
     */
    String userid,locationid;
    MultiViewTypeAdapterChat adapter;
    /**
     * Progress overlay that belongs to the host activity's layout, not to this fragment's view.
     * Each network call shows it and hides it again in every callback branch.
     */
    LinearLayout lin_progressBar;
    SharedPref sharedPref = new SharedPref();
    /**
     * Backing list for the adapter. get_message clears it before filling it with the history, so
     * a view made again from the back stack shows each header and message once.
     */
    ArrayList<ModelChat> list = new ArrayList<>();

    public ContactUsFragment() {
    }

    /**
     * Stores both strings in the arguments bundle so they survive re-creation of the fragment.
     * onCreate reads them back.
     */
    public static ContactUsFragment newInstance(String param1, String param2) {
        ContactUsFragment fragment = new ContactUsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids must be read before init, because init ends by calling get_message, which sends
        // userid.
        userid=sharedPref.getUserid(getContext());
        locationid=sharedPref.getLocationId(getContext());
        init(view);
    }

    public void init(View view)
    {
        back_contact_us=view.findViewById(R.id.back_contact_us);
        // Looked up on the activity because the overlay lives there. getActivity() is non-null
        // while onViewCreated runs.
        lin_progressBar=getActivity().findViewById(R.id.lin_progress_home);
        LinearLayoutManager lManager=new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,false);
        // Stacking from the end keeps a short history at the bottom, next to the input box, as a
        // chat does.
        lManager.setStackFromEnd(true);
        mRecyclerView=view.findViewById(R.id.reyclerview_message_list);
        mRecyclerView.setLayoutManager(lManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds this same list object, so later changes to list appear once
        // notifyDataSetChanged is called. The callback gets the tapped image's string and opens it
        // full screen in showdialog_open.
        adapter=new MultiViewTypeAdapterChat(list,getContext(), new MultiViewTypeAdapterChat.AdapterCallback() {
            @Override
            public void message_image_click(String img) {
                showdialog_open(img);
            }
        });
        mRecyclerView.setAdapter(adapter);
        send_message_lin=view.findViewById(R.id.send_message_lin);
        edittext_chatbox=view.findViewById(R.id.edittext_chatbox);
        image_change_add=view.findViewById(R.id.image_change_add);

        back_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // Both views are handled by this fragment's onClick, which switches on the view id.
        send_message_lin.setOnClickListener(this);
        image_change_add.setOnClickListener(this);
        // The history is fetched each time the view is created, so returning from the back stack
        // reloads it from the server.
        get_message();
    }

    public void get_message()
    {
        Log.d("Timetable.."  , "user_id..is"  + userid);
        TimeZone tz = TimeZone.getDefault();
        Log.d("timezone", " Timezon id :: " + tz.getID());
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService service = Apiclient.getClient().create(APIService.class);
        // Sends the user id together with the device's default time zone ID, such as
        // "Europe/London".
        Call<Result> apiCall = service.get_messages(userid,tz.getID());
        apiCall.enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if(response.body()!=null) {
                    if (response.body().getSuccess()) {
                        list.clear();
                        // list_message is a working copy of the server messages. placed_messages
                        // collects the matches for the current header only.
                        List<Data_message> list_message = new ArrayList<>();
                        List<Data_message> placed_messages=new ArrayList<>();
                        // The app sends the time zone ID, such as "Asia/Kolkata", presumably so
                        // it can group days in local time; the header strings are then compared to
                        // message dates with exact equality.
                        String date="";

                        // An empty message list adds nothing here, and the header loop then writes
                        // only header rows.
                        if(response.body().getData_message().size()>0)
                        {
                            list_message.addAll(response.body().getData_message());
                        }
                            // Walks the headers in server order. Each header row is added first,
                            // then every remaining message whose date equals that header, in
                            // server order. Example: headers [Mon, Tue] and messages [a(Mon),
                            // b(Tue), c(Mon)] give the rows Mon, a, c, Tue, b. A message whose
                            // date matches no header is never added.
                            for (int i=0;i<response.body().getData_message_date_header().size();i++) {
                                date = response.body().getData_message_date_header().get(i).getMessage_dates_header();
                                list.add(new ModelChat(ModelChat.DATE_TYPE, date, new Data_message()));
                                Utils.printlog("Contactus", "is>>mess" + new ModelChat(ModelChat.DATE_TYPE, date, new Data_message()));
                                // Cleared for each header, so removeAll below drops only this
                                // header's matches.
                                placed_messages.clear();
                               for (int j=0;j<list_message.size();j++)
                               {
                                   if (list_message.get(j).getMessage_date().equals(date))
                                   {
                                       Utils.printlog("Contactus", "is>>mess"+"131");
                                       if (list_message.get(j).getMessage_form().equals("1")){
                                           if (list_message.get(j).getMessage_type().equals("1")) {
                                               // For message rows the second argument, kept in the
                                               // date field, is the fixed string "Yes" rather than
                                               // a date.
                                               list.add(new ModelChat(ModelChat.TEXT_TYPE_ADMIN, "Yes", list_message.get(j)));
                                           } else {
                                               list.add(new ModelChat(ModelChat.IMAGE_TYPE_ADMIN, "Yes", list_message.get(j)));

                                           }
                                       }else{
                                           if (list_message.get(j).getMessage_type().equals("1"))
                                           {
                                               Utils.printlog("chat_message", "form user"+list_message.get(j));
                                               list.add(new ModelChat(ModelChat.TEXT_TYPE_USER, "Yes",  list_message.get(j)));
                                           }else {
                                               list.add(new ModelChat(ModelChat.IMAGE_TYPE_USER, "Yes", list_message.get(j)));
                                           }
                                       }
                                       // Matches are collected in placed_messages and removed after the
                                       // inner loop; removing them inside the loop would shift
                                       // indexes and skip the next message.
                                       placed_messages.add(list_message.get(j));
                                   }
                               }
                               // Drops this header's matches so each later header scans only the
                               // messages still unplaced.
                               list_message.removeAll(placed_messages);
                            }

                        lin_progressBar.setVisibility(View.GONE);
                        // The whole list was rebuilt, so the full refresh is followed by a scroll
                        // to the last row.
                        adapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(list.size() - 1);
                        } else {
                            // When success is false the overlay is hidden and the list stays as it
                            // was, with no message shown.
                            lin_progressBar.setVisibility(View.GONE);
                    }
                }else{
                    lin_progressBar.setVisibility(View.GONE);
                    // Because the callback runs after the request returns, the fragment may be
                    // detached by then: the application context still shows the message.
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                // A network or parsing failure shows the throwable's own message.
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_change_add:
                    // If the permission is already held, the picker opens at once. Otherwise
                    // EasyPermissions asks for it, showing the rationale string. A grant comes
                    // back through onRequestPermissionsResult to onPermissionsGranted, which opens
                    // the same picker.
                    if (EasyPermissions.hasPermissions(getContext(),Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_GALLERY_CODE);
                    } else {
                        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                        EasyPermissions.requestPermissions(this, getString( R.string.rationale_storge),
                                RC_EXTERNAL, perms);
                    }
                break;
            case R.id.send_message_lin:
                // isEmpty does not trim, so a message made only of spaces is still sent.
                if (edittext_chatbox.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please type message", Toast.LENGTH_SHORT).show();
                }else
                {
                    // An empty file path marks a text-only message, and add_message then adds no
                    // image part.
                    add_message(edittext_chatbox.getText().toString(),"");
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is required; without it EasyPermissions never calls
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode==RC_EXTERNAL) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY_CODE);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a code other than RESULT_OK and is ignored.
        if (resultCode ==Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY_CODE:
                    Uri imagePath_path = data.getData();
                    try {
                        // Turns the picked content Uri into a file path. If no path comes back,
                        // new File throws, and the catch below shows "Image not found".
                        String file = FileUtils.getPath(getContext(), imagePath_path);
                        Utils.printlog("Contactus..", "filepath>>>" +file);
                        File gall_file = new File(file);
                        Utils.printlog("Contactus..", "Filename>>>" + gall_file.getName());
                        // The preview opens only for a file that exists on disk; otherwise nothing
                        // is shown.
                        if (gall_file.exists()) {
                            showdialog(gall_file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Image not found", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Full-screen preview of a picked local file. Its floating button sends the file as a chat
     * message.
     */
    public void showdialog(File gall_file)
    {
        Dialog dialog=new Dialog(getContext(),R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        dialog.setContentView(R.layout.view_file_full);
        ZoomableImageView imageViewPreview = (ZoomableImageView) dialog.findViewById(R.id.file_image_open);
        ProgressBar progress_image = (ProgressBar) dialog.findViewById(R.id.progress_image);
        FloatingActionButton floatingActionButton;
        floatingActionButton = (FloatingActionButton) dialog.findViewById(R.id.floating_action_button_send);
        ImageView backbutton=dialog.findViewById(R.id.backpress);
        TextView text_title=dialog.findViewById(R.id.text_toolbar);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        text_title.setText("Image Preview");
        // Uri.fromFile percent-encodes characters such as spaces. Decoding gives a plain file URI
        // string, which is what the loader receives.
        String uri = Uri.decode(Uri.fromFile(gall_file).toString());
        // Falls back to the app icon when the URI is empty or loading fails. RGB_565 uses 2 bytes
        // per pixel instead of the 4 used by ARGB_8888. EXIF orientation is applied, and the image
        // fades in over 300 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.appiconcircle)
                .showImageOnFail(R.drawable.appiconcircle)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        ImageLoaderConfiguration configImageLoader = ImageLoaderConfiguration.createDefault(FacebookSdk.getApplicationContext());
        // The shared ImageLoader is initialised before each display, so it has a configuration
        // even when this dialog shows the first image.
        ImageLoader.getInstance().init(configImageLoader);
        // The listener shows the spinner while loading and hides it on completion or failure. On
        // failure it also puts the app icon in the view.
        ImageLoader.getInstance().displayImage(uri, imageViewPreview, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progress_image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progress_image.setVisibility(View.GONE);
                imageViewPreview.setImageResource(R.drawable.appiconcircle);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progress_image.setVisibility(View.GONE);
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the absolute path with empty text and closes the dialog straight away. The
                // upload result is handled in add_message's callback.
                add_message("", gall_file.getAbsolutePath());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts user_id, user_message and time_zone as a multipart form, plus an image part when
     * filepath is non-empty. On success it appends the reply's header and rows to the end of list,
     * without reloading the history.
     */
    public void add_message(String message,String filepath)
    {
        TimeZone tz = TimeZone.getDefault();
        Log.d("timezone", " Timezon id :: " + tz.getID());
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService service = Apiclient.getClient().create(APIService.class);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", userid);
        builder.addFormDataPart("user_message", message);
        builder.addFormDataPart("time_zone",tz.getID());
        if (!filepath.isEmpty() && filepath.length() > 0) {
            File file = new File(filepath);
            // The whole file becomes the request body of the "message_image_" part, sent under the
            // file's own name.
            RequestBody img = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("message_image_", file.getName(), img);
        }
        Call<Result> apiCall = service.add_message(builder.build());
        apiCall.enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Hidden first, so every outcome of onResponse clears the overlay.
                lin_progressBar.setVisibility(View.GONE);
                if(response.body()!=null) {
                    if (response.body().getSuccess()) {
                        // The input is cleared only on success, so text from a failed send stays
                        // in the box for another try.
                        edittext_chatbox.setText("");
                        String date="";
                        // Uses only the first entry of message_date_row as the date of the new
                        // rows.
                        date = response.body().getMessage_date_row().get(0).getMessage_dates_header();
                        boolean is_exist=false;
                        // Checks whether a header with exactly this date string is already in the
                        // list. The loop runs to the end without breaking, but the flag only ever
                        // turns true.
                        for (int j=0;j<list.size();j++)
                        {
                            Utils.printlog("Contactus..", "is>>>" + date);
                            if (list.get(j).type==ModelChat.DATE_TYPE && (list.get(j).date.equals(date)))
                            {
                                is_exist=true;
                            }
                        }
                        // A header is appended only when none matches. Example: if the list's last
                        // header is "Today" and the reply's date is also "Today", the new rows
                        // follow the existing ones. If the date is new, a header is added first,
                        // always at the end.
                        if (!is_exist) {
                            list.add(new ModelChat(ModelChat.DATE_TYPE, date, new Data_message()));
                        }
                        // Maps each returned row to a view type, using the same message_form and
                        // message_type rules as get_message.
                        for (int j=0;j<response.body().getMessage_list_row().size();j++)
                        {
                            if (response.body().getMessage_list_row().get(j).getMessage_form().equals("1")){
                                if (response.body().getMessage_list_row().get(j).getMessage_type().equals("1")) {
                                    list.add(new ModelChat(ModelChat.TEXT_TYPE_ADMIN, "Yes", response.body().getMessage_list_row().get(j)));
                                } else {
                                    list.add(new ModelChat(ModelChat.IMAGE_TYPE_ADMIN, "Yes", response.body().getMessage_list_row().get(j)));
                                }
                            }else{
                                if (response.body().getMessage_list_row().get(j).getMessage_type().equals("1")) {
                                    Utils.printlog("chat_message", "form user"+response.body().getMessage_list_row().get(j));
                                    list.add(new ModelChat(ModelChat.TEXT_TYPE_USER, "Yes",  response.body().getMessage_list_row().get(j)));

                                } else {
                                    list.add(new ModelChat(ModelChat.IMAGE_TYPE_USER, "Yes", response.body().getMessage_list_row().get(j)));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(list.size() - 1);
                    } else {
                        // When success is false, the server's own message text is shown.
                        Toast.makeText(FacebookSdk.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();

                    }
                }else{
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();

                }
            }
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                // The application context is used here, as in the other replies' toasts, so this
                // one still shows after the fragment is detached.
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A denial does nothing. The next tap on the attach button checks the permission and asks
     * again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Full-screen preview of an image already in the chat, opened from the adapter's callback. The
     * string is passed to the loader as it is.
     */
    public void showdialog_open(String uri_data)
    {
        Dialog dialog=new Dialog(getContext(),R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        dialog.setContentView(R.layout.view_file_full);
        ZoomableImageView imageViewPreview = (ZoomableImageView) dialog.findViewById(R.id.file_image_open);
        ProgressBar progress_image = (ProgressBar) dialog.findViewById(R.id.progress_image);
        FloatingActionButton floatingActionButton;
        floatingActionButton = (FloatingActionButton) dialog.findViewById(R.id.floating_action_button_send);
        // The send button is hidden because this image is already part of the conversation.
        floatingActionButton.setVisibility(View.GONE);
        ImageView backbutton=dialog.findViewById(R.id.backpress);
        TextView text_title=dialog.findViewById(R.id.text_toolbar);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        text_title.setText("Image Preview");
        // Same options as the local preview, except that the empty-URI and failure images use the
        // launcher icon.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher_new)
                .showImageOnFail(R.mipmap.ic_launcher_new)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        ImageLoaderConfiguration configImageLoader = ImageLoaderConfiguration.createDefault(FacebookSdk.getApplicationContext());
        // The loader is initialised here too, because this dialog may be the first to show an
        // image.
        ImageLoader.getInstance().init(configImageLoader);
        ImageLoader.getInstance().displayImage(uri_data, imageViewPreview, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progress_image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progress_image.setVisibility(View.GONE);
                imageViewPreview.setImageResource(R.drawable.appiconcircle);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progress_image.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

}
