package com.telnetor.sjjanewdesign.Fragment;

import androidx.fragment.app.Fragment;

public class TimetableFragment extends Fragment {

    public static TimetableFragment newInstance(String courseId, String title) {
        return new TimetableFragment();
    }
}
