package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Merge: the PDFs of PDF_PATHS in order. For now it shows its title and the file it was given. */
public class ArrangeBlendPDFActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Merge PDF\n" + getIntent().getStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS"));
        setContentView(text);
    }
}
