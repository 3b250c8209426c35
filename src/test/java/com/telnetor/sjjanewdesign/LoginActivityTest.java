package com.telnetor.sjjanewdesign;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.telnetor.sjjanewdesign.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void emptyEmailShowsFieldError() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("Please add email", ((EditText) activity.findViewById(R.id.ed_email_login)).getError().toString());
    }
}
