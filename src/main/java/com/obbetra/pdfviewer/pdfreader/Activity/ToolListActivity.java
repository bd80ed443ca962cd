package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.PdfUtils;

/**
 * What the tool screens share: a list of items (files or pages) whose checked row the Up, Down and
 * Delete buttons move or drop, the Save button that runs the tool, and the progress overlay.
 */
public abstract class ToolListActivity extends AppCompatActivity implements View.OnClickListener {
    public final ArrayList<String> items = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public ListView list;
    public RelativeLayout progressLayout;
    public Button saveButton;
    /** The PDF_PATH file of the screens that work on one PDF (see readPdf). */
    public String filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);
        // pdfbox-android reads its fonts and glyph lists through this.
        PDFBoxResourceLoader.init(getApplicationContext());
        list = findViewById(R.id.listTool);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items);
        list.setAdapter(adapter);
        progressLayout = findViewById(R.id.progressMain);
        saveButton = findViewById(R.id.btnToolSave);
        for (int id : new int[]{R.id.btnToolUp, R.id.btnToolDown, R.id.btnToolDelete, R.id.btnToolAdd, R.id.btnToolSave})
            findViewById(id).setOnClickListener(this);
    }

    /** Opens the PDF_PATH file the screen works on and hands it to read(); a file that can't be read is toasted. */
    public final void readPdf() {
        filePath = getIntent().getStringExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH");
        try (PDDocument document = PDDocument.load(new File(filePath))) {
            read(document);
        } catch (IOException e) {
            Toast.makeText(this, "Can't read this PDF", Toast.LENGTH_LONG).show();
        }
    }

    /** What a screen takes from its PDF when it opens. */
    public void read(PDDocument document) throws IOException {
    }

    /** Shows the Up, Down and Delete buttons, for the screens that arrange their items. */
    public final void showArrangeButtons() {
        findViewById(R.id.btnToolUp).setVisibility(View.VISIBLE);
        findViewById(R.id.btnToolDown).setVisibility(View.VISIBLE);
        findViewById(R.id.btnToolDelete).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int at = list.getCheckedItemPosition();
        switch (view.getId()) {
            case R.id.btnToolUp:
                move(at, at - 1);
                break;
            case R.id.btnToolDown:
                move(at, at + 1);
                break;
            case R.id.btnToolDelete:
                if (at < 0) return;
                items.remove(at);
                list.clearChoices();
                adapter.notifyDataSetChanged();
                break;
            case R.id.btnToolAdd:
                add();
                break;
            case R.id.btnToolSave:
                save();
                break;
        }
    }

    /** Moves the checked item one place, keeping it checked; nothing moves past either end. */
    public final void move(int from, int to) {
        if (from < 0 || to < 0 || to >= items.size()) return;
        items.add(to, items.remove(from));
        list.setItemChecked(to, true);
        adapter.notifyDataSetChanged();
    }

    /** Only the merge screen shows the Add button. */
    public void add() {
    }

    public abstract void save();

    // The overlay's close and cancel buttons: stop the run and show the screen again
    public final void closeDownloadingProgressBar(View view) {
        PdfUtils.onProgressClosed(this);
        progressLayout.setVisibility(View.GONE);
    }
}
