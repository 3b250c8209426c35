package com.telnetor.sjjanewdesign.Fragment;

import androidx.fragment.app.Fragment;

public class EventsFragment extends Fragment {
}
