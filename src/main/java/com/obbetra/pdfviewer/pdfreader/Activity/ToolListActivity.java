package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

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
