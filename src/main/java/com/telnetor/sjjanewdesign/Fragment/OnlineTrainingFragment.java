/*
 * Uses ApparelFragment's screen and flow, changing only the title text and the link taken from the
 * location.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.view.View;
import android.widget.TextView;

import com.telnetor.sjjanewdesign.Model.location_data_detail;
import com.telnetor.sjjanewdesign.R;

/**
 * Shows the stored location's online training page, as ApparelFragment does its shop.
 */
public class OnlineTrainingFragment extends ApparelFragment {

    /**
     * Sets the online training title from SharedPref, then leaves the rest of the setup to
     * ApparelFragment.init.
     */
    @Override
    public void init(View view) {
        ((TextView) view.findViewById(R.id.apparel_title)).setText(sharedPref.getOnline_training_name_key(getActivity()));
        super.init(view);
    }

    /**
     * Returns the online training link of the location that ApparelFragment passes in.
     */
    @Override
    String link(location_data_detail location) {
        return location.getLink_online_training();
    }
}
