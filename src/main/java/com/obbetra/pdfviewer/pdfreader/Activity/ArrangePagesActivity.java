package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

import unnamed.ToolTask;

/** Organize pages: the pages of PDF_PATH as "Page n" rows to move and delete, saved in the new order. */
public class ArrangePagesActivity extends ToolListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readPdf();
        showArrangeButtons();
    }

    @Override
    public final void read(PDDocument document) {
        for (int page = 1; page <= document.getNumberOfPages(); page++) items.add("Page " + page);
    }

    @Override
    public final void save() {
        new ToolTask(this, filePath, progressLayout) {
            @Override
            public String run(PDDocument document) throws IOException {
                File out = output("_organized.pdf");
                try (PDDocument arranged = new PDDocument()) {
                    // Each row still names its page's place in the original file.
                    for (String item : items) arranged.importPage(document.getPage(Integer.parseInt(item.substring(5)) - 1));
                    arranged.save(out);
                }
                openable = true;
                return out.getAbsolutePath();
            }
        }.execute();
    }
}
