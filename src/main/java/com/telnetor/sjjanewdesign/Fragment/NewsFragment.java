package com.telnetor.sjjanewdesign.Fragment;

import androidx.fragment.app.Fragment;

public class NewsFragment extends Fragment {
}
