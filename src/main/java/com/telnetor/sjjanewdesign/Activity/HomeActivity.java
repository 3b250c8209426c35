package com.telnetor.sjjanewdesign.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class HomeActivity extends AppCompatActivity {

    public void load_fragment(Fragment fragment, int index, String tag, Fragment existing) {
    }
    public void get_ann_cou() {
    }
}
