package com.obbetra.pdfviewer.pdfreader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

import unnamed.ToolTask;

/** Merge: the PDFs of PDF_PATHS in the order the user arranges, more added through the picker. */
public class ArrangeBlendPDFActivity extends ToolListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items.addAll(getIntent().getStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS"));
        showArrangeButtons();
        findViewById(R.id.btnToolAdd).setVisibility(View.VISIBLE);
        saveButton.setText("Merge");
    }

    @Override
    public final void add() {
        // Without MULTI_SELECTION the picker returns one path and does not open another merge screen.
        startActivityForResult(new Intent(this, SelectPDFActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            items.addAll(data.getStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void save() {
        if (items.size() < 2) {
            Toast.makeText(this, "Add at least one more PDF to merge", Toast.LENGTH_LONG).show();
            return;
        }
        // The first file is the one ToolTask opens; the others are appended to it in list order.
        new ToolTask(this, items.get(0), progressLayout) {
            @Override
            public String run(PDDocument document) throws IOException {
                for (int i = 1; i < items.size(); i++) {
                    try (PDDocument next = PDDocument.load(new File(items.get(i)))) {
                        new PDFMergerUtility().appendDocument(document, next);
                    }
                    publish(i, items.size() - 1);
                }
                File out = output("_merged.pdf");
                document.save(out);
                openable = true;
                return out.getAbsolutePath();
            }
        }.execute();
    }
}
