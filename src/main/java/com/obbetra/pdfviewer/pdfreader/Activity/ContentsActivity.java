package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

import unnamed.BaseCompatActivity;

/** The contents (outline and bookmarks) of the PDF at CONTENTS_PDF_PATH. For now it names the file only. */
public class ContentsActivity extends BaseCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("com.obbetra.pdfviewer.pdfreader.CONTENTS_PDF_PATH");
        setTitle(path == null ? "" : new File(path).getName());
        TextView text = new TextView(this);
        text.setText(getTitle());
        setContentView(text);
    }
}
