package com.telnetor.sjjanewdesign.Fragment;

import androidx.fragment.app.Fragment;

public class BookClassFragment extends Fragment {
}
