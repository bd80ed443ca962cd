package com.obbetra.pdfviewer.pdfreader.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.PdfDatabaseHelper;

/**
 * The contents of the PDF at CONTENTS_PDF_PATH: its outline (nested chapters indented), then the
 * bookmarks saved for it. Choosing one returns its page, 1-based, as PAGE_NUMBER.
 */
public class ContentsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public final ArrayList<String> entries = new ArrayList<>();
    public final ArrayList<Integer> pages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);
        setTitle(R.string.contents);
        String path = getIntent().getStringExtra("com.obbetra.pdfviewer.pdfreader.CONTENTS_PDF_PATH");

        PDFBoxResourceLoader.init(getApplicationContext());
        try (PDDocument document = PDDocument.load(new File(path))) {
            if (document.getDocumentCatalog().getDocumentOutline() != null)
                addOutline(document, document.getDocumentCatalog().getDocumentOutline(), "");
        } catch (IOException e) {
            // For a content Uri with no file behind it the viewer hands on the Uri's path: only bookmarks are listed
        }

        // Bookmarks keep their page zero-based, as the viewer counts
        PdfDatabaseHelper helper = PdfDatabaseHelper.getInstance(this);
        Cursor cursor = helper.openDatabase().query("bookmarks", new String[]{"title", "page_number"}, "path = ?",
                new String[]{path}, null, null, "page_number");
        while (cursor.moveToNext()) add(cursor.getString(0), cursor.getInt(1) + 1);
        cursor.close();
        helper.closeDatabase();

        ListView list = findViewById(R.id.listContents);
        list.setEmptyView(findViewById(R.id.tvNoContents));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
        list.setOnItemClickListener(this);
    }

    // An item that leads to no page of this file is left out, its children are not
    public final void addOutline(PDDocument document, PDOutlineNode node, String indent) throws IOException {
        for (PDOutlineItem item : node.children()) {
            PDPage page = item.findDestinationPage(document);
            if (page != null) add(indent + item.getTitle(), document.getPages().indexOf(page) + 1);
            addOutline(document, item, indent + "    ");
        }
    }

    public final void add(String title, int page) {
        entries.add(getString(R.string.contents_entry, title, page));
        pages.add(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("com.obbetra.pdfviewer.pdfreader.PAGE_NUMBER", pages.get(position)));
        finish();
    }
}
