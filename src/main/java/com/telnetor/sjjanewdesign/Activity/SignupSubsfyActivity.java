package com.telnetor.sjjanewdesign.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SignupSubsfyActivity extends AppCompatActivity {

    public void load_fragment(Fragment fragment, int index, String tag, Fragment existing) {
    }
}
