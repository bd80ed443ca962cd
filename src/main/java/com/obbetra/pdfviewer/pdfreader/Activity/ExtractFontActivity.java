package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Extract the fonts of the PDF in PDF_PATH. For now it shows its title and the file it was given. */
public class ExtractFontActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Extract fonts\n" + getIntent().getStringExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH"));
        setContentView(text);
    }
}
