/*
 * Main screen after sign-in. A bottom navigation bar swaps fragments in one container: home stays
 * at the root, and every other tab is pushed onto the back stack. On creation the activity stores
 * itself in the static Delegate.theHomepage, which onDestroy clears. It then registers the device
 * with the server and fetches the announcement count for the news badge. The check-in tab opens no
 * screen; it calls get_location_detail on the home fragment, which it finds by the "Home" tag.
 */
package com.telnetor.sjjanewdesign.Activity;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnetor.sjjanewdesign.Fragment.BookClassFragment;
import com.telnetor.sjjanewdesign.Fragment.EventsFragment;
import com.telnetor.sjjanewdesign.Fragment.HomeFragment;
import com.telnetor.sjjanewdesign.Fragment.NewsFragment;
import com.telnetor.sjjanewdesign.Model.Delegate;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the home screen and the screens opened from it; the bottom navigation switches between them.
 */
public class HomeActivity extends AppCompatActivity {
    BottomNavigationView bottom_navigation;
    SharedPref sharedPref = new SharedPref();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The reference is set before any request starts, so code that reads the static field
        // finds this instance. onDestroy clears it.
        Delegate.theHomepage = this;
        bottom_navigation = findViewById(R.id.bottom_navigation);
        bottom_navigation.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // shown fragment and its back stack itself, so no new HomeFragment is needed.
        if (savedInstanceState == null) {
            load_fragment(new HomeFragment(), 0, "Home", null);
        }
        device_register();
        get_ann_cou();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only while it still points at this instance, so a newer
        // HomeActivity that has already registered itself keeps its reference.
        if (Delegate.theHomepage == this) {
            Delegate.theHomepage = null;
        }
    }

    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                // Home is never on the back stack, so popping every entry inclusively leaves
                // HomeFragment showing. For example, with Book then Announcement stacked, both
                // entries are popped.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            case R.id.private_class:
                // The index is only compared with 0, so 9, 4 and 5 all mean "push onto the back
                // stack".
                load_fragment(new BookClassFragment(), 9, "Book", getSupportFragmentManager().findFragmentByTag("Book"));
                return true;
            case R.id.announcement:
                load_fragment(new NewsFragment(), 4, "Announcement", getSupportFragmentManager().findFragmentByTag("Announcement"));
                return true;
            case R.id.checkin:
                // The null check covers the case where no fragment carries the "Home" tag.
                HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("Home");
                if (homeFragment != null) {
                    homeFragment.get_location_detail("facbookcheck");
                }
                // Returning false keeps check-in from becoming the selected tab, since it opens no
                // screen of its own.
                return false;
            case R.id.comp:
                load_fragment(new EventsFragment(), 5, "Events", getSupportFragmentManager().findFragmentByTag("Events"));
                return true;
        }
        return false;
    }

    /**
     * Shows the fragment under its tag; an earlier one under the same tag is taken off the back
     * stack first. Every screen but home (index 0) goes on the back stack, so back returns to the
     * previous one.
     */
    public void load_fragment(Fragment fragment, int index, String tag, Fragment existing) {
        // Example: with Book and then Events on the stack, tapping Book again pops "Book"
        // inclusively, which removes both entries. The new Book is then added, so the stack holds
        // a single Book.
        if (existing != null) {
            getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_home, fragment, tag);
        if (index != 0) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /** Shows the number of announcements on the news item; may be called from the push thread. */
    public void get_ann_cou() {
        // The call is started from the UI thread, and Retrofit's enqueue delivers the reply on
        // Android's main thread, where the badge may be changed.
        runOnUiThread(() -> Apiclient.getClient().create(APIService.class)
                .getannouncement_count(sharedPref.getUserid(this)).enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if (response.body() != null && response.body().getSuccess()) {
                            int count = response.body().getData_annoumcemet_count();
                            // A count of 0 or less removes the badge instead of showing a zero.
                            if (count > 0) {
                                bottom_navigation.getOrCreateBadge(R.id.announcement).setNumber(count);
                            } else {
                                bottom_navigation.removeBadge(R.id.announcement);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        // A failure is only logged, and the badge keeps its last state.
                        Log.d("HomeActivity", "announcement count: " + t.getMessage());
                    }
                }));
    }

    public void device_register() {
        // ANDROID_ID is a per-device value read from system settings. It is sent together with the
        // user id and the stored token.
        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Apiclient.getClient().create(APIService.class)
                .device_register(sharedPref.getUserid(this), device_id, "1", sharedPref.getToken(this))
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        // The registration reply is only logged; nothing in the UI depends on it.
                        Log.d("HomeActivity", "device_register: " + (response.body() != null ? response.body().getMessage() : ""));
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Log.d("HomeActivity", "device_register: " + t.getMessage());
                    }
                });
    }
}
