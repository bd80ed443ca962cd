package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obbetra.pdfviewer.pdfreader.R;

// Privacy policy screen: the text ships in the app's own strings, so it needs no network
public class PolicyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
