package com.telnetor.sjjanewdesign.Fragment;

import androidx.fragment.app.Fragment;

public class EmergencySubsfyFragment extends Fragment {

    public static EmergencySubsfyFragment newInstance(String accessToken, String schoolId, String publishKey, String secretKey) {
        return new EmergencySubsfyFragment();
    }
}
