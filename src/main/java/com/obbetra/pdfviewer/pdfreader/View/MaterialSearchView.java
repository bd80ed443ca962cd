/*
 * A collapsible search bar: the search icon reveals the input row and hides itself, and the close
 * button empties the text and collapses the row again. Every text change runs search. Search first
 * passes the query to the optional listener. It then filters the shared PdfListFragment.allFiles
 * by name, stores the matches in PdfListFragment.searchResults and shows them through a fresh
 * adapter. Results therefore reflect whatever the All Files tab loaded last. The hosting context
 * must implement PdfSearchAdapter.OnResultClickListener, because search casts it to that type.
 */
package com.obbetra.pdfviewer.pdfreader.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbetra.pdfviewer.pdfreader.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PdfFile;
import unnamed.PdfListFragment;
import unnamed.PdfSearchAdapter;

// The search bar over the main screen: its search icon opens it, and typing lists the PDFs of
// All Files whose names contain the text
public class MaterialSearchView extends FrameLayout {
    public interface OnQueryTextListener {
        void onSearchTextChanged(String query);
    }

    public View searchLayout, searchButton;
    public EditText searchText;
    public RecyclerView resultsView;
    /**
     * Optional; search simply skips the callback while this is null.
     */
    public OnQueryTextListener queryTextListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before the findViewById calls below, since
        // each lookup searches it.
        inflate(context, R.layout.view_material_search, this);
        searchLayout = findViewById(R.id.searchLayout);
        searchButton = findViewById(R.id.searchButton);
        searchText = findViewById(R.id.searchText);
        resultsView = findViewById(R.id.searchResults);
        resultsView.setLayoutManager(new LinearLayoutManager(context));
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        findViewById(R.id.searchClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") in closeSearch.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void setQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public final void showSearch() {
        searchLayout.setVisibility(VISIBLE);
        searchButton.setVisibility(GONE);
        searchText.requestFocus();
    }

    // Clearing the text also clears the results.
    public final void closeSearch() {
        searchText.setText("");
        searchLayout.setVisibility(GONE);
        searchButton.setVisibility(VISIBLE);
    }

    // Case-insensitive; an empty query lists nothing. A result calls back the screen.
    public final void search(String query) {
        if (queryTextListener != null)
            queryTextListener.onSearchTextChanged(query);
        // A new list on each call, so this code never alters the list held by the previous
        // adapter.
        List<PdfFile> results = new ArrayList<>();
        for (PdfFile pdfFile : PdfListFragment.allFiles)
            if (query.length() > 0 && pdfFile.name.toLowerCase().contains(query.toLowerCase()))
                results.add(pdfFile);
        PdfListFragment.searchResults = results;
        // The cast throws ClassCastException if the context does not implement
        // OnResultClickListener; each keystroke replaces the adapter.
        resultsView.setAdapter(new PdfSearchAdapter(results, (PdfSearchAdapter.OnResultClickListener) getContext()));
    }
}
