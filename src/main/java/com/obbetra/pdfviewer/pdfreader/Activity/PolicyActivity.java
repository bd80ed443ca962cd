package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// Privacy policy screen; for now it shows only its title (its full behaviour comes with issue 9)
public class PolicyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Privacy policy");
        setContentView(title);
    }
}
