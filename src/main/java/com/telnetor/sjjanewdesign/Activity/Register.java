package com.telnetor.sjjanewdesign.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Register extends AppCompatActivity {
}
