package com.obbetra.pdfviewer.pdfreader.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.BaseCompatActivity;

/** Shares the pages of the PDF at PDF_PATH (a Uri string) as pictures. For now it names the file only. */
public class SharePhotoActivity extends BaseCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = Uri.parse(getIntent().getStringExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH"));
        setTitle(uri.getLastPathSegment());
        TextView text = new TextView(this);
        text.setText(getTitle());
        setContentView(text);
    }
}
