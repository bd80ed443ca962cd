package com.obbetra.pdfviewer.pdfreader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import unnamed.PdfUtils;

/**
 * PDF picker of the tools: lists the PDFs on external storage. A tap returns that one path as
 * PDF_PATHS. With MULTI_SELECTION rows are checked and Done returns them; as ToolsFragment only logs
 * a merge result, Done also goes on to the merge screen with them. Nothing chosen returns nothing.
 */
public class SelectPDFActivity extends ToolListActivity {
    public boolean multiSelection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (File pdf : PdfUtils.findFiles(Environment.getExternalStorageDirectory(), "pdf", new ArrayList<>()))
            items.add(pdf.getAbsolutePath());
        multiSelection = getIntent().getBooleanExtra("com.obbetra.pdfviewer.pdfreader.MULTI_SELECTION", false);
        list.setAdapter(adapter = new ArrayAdapter<>(this, multiSelection ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, items));
        if (multiSelection) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            saveButton.setText("Done");
        } else {
            saveButton.setVisibility(android.view.View.GONE);
            list.setOnItemClickListener((parent, view, position, id) -> {
                ArrayList<String> picked = new ArrayList<>();
                picked.add(items.get(position));
                finishWith(picked);
            });
        }
    }

    @Override
    public final void save() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) if (checked.get(i)) picked.add(items.get(i));
        if (!picked.isEmpty())
            startActivity(new Intent(this, ArrangeBlendPDFActivity.class).putStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS", picked));
        finishWith(picked);
    }

    public final void finishWith(ArrayList<String> picked) {
        if (!picked.isEmpty())
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS", picked));
        finish();
    }
}
