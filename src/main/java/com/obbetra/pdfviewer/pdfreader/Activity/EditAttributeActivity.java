/*
 * Shows the six document information entries of the PDF_PATH file as editable text fields and
 * writes the edited values into a new PDF. onCreate hides the inherited list and lets readPdf load
 * the file so read can keep its information dictionary in info. It then builds one field per key,
 * filled from that dictionary. If the file can't be read, read is never called and info stays the
 * empty dictionary it starts as, so every field starts blank. save snapshots the field texts and
 * starts a ToolTask whose run sets each key on the document it is given and saves it under the
 * _edited.pdf output name.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;

import java.io.File;
import java.io.IOException;

import unnamed.ToolTask;

/** Edit metadata: the document information of PDF_PATH in six fields, saved into a copy. */
public class EditAttributeActivity extends ToolListActivity {
    // The document information keys, in the order of the fields
    public static final String[] KEYS = {"Title", "Author", "Subject", "Keywords", "Creator", "Producer"};
    /**
     * fields[i] edits the entry KEYS[i], so the two arrays share one index.
     */
    public final EditText[] fields = new EditText[KEYS.length];
    public PDDocumentInformation info = new PDDocumentInformation();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setVisibility(View.GONE);
        LinearLayout layout = findViewById(R.id.layoutToolFields);
        readPdf();
        for (int i = 0; i < KEYS.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(KEYS[i]);
            fields[i].setText(info.getCustomMetadataValue(KEYS[i]));
            layout.addView(fields[i]);
        }
    }

    @Override
    public final void read(PDDocument document) {
        info = document.getDocumentInformation();
    }

    @Override
    public final void save() {
        final String[] values = new String[KEYS.length];
        // The texts are copied when Save is tapped, so run works from these strings and never
        // reads the views.
        for (int i = 0; i < KEYS.length; i++) values[i] = fields[i].getText().toString();
        new ToolTask(this, filePath, progressLayout) {
            @Override
            public String run(PDDocument document) throws IOException {
                PDDocumentInformation info = document.getDocumentInformation();
                // An emptied field removes its entry.
                for (int i = 0; i < KEYS.length; i++) info.setCustomMetadataValue(KEYS[i], values[i].isEmpty() ? null : values[i]);
                File out = output("_edited.pdf");
                document.save(out);
                openable = true;
                return out.getAbsolutePath();
            }
        }.execute();
    }
}
