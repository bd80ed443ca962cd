package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Organize pages of the PDF in PDF_PATH. For now it shows its title and the file it was given. */
public class ArrangePagesActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Organize pages\n" + getIntent().getStringExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH"));
        setContentView(text);
    }
}
