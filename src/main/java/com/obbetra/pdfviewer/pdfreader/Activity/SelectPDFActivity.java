package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** PDF picker of the tools; returns the chosen paths as PDF_PATHS. For now it only shows its title. */
public class SelectPDFActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Select PDF");
        setContentView(text);
    }
}
