/*
 * Lets the user walk the external storage tree and open a PDF in the viewer. showFolder is the
 * only place the current folder changes. It records folder, shows its path, and rebuilds files and
 * the visible rows together, so a row's position indexes the same File. A tap on a folder row
 * descends through showFolder, and a tap on a PDF starts PDFDispalyActivity with its absolute
 * path. Back climbs through getParentFile until folder equals root.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obbetra.pdfviewer.pdfreader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

// Browses the phone's storage from its root: folders first, then the PDFs, each by name
public class PhoneStorageActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public File root;
    public File folder;
    // The rows' files, in the list's order
    public ArrayList<File> files = new ArrayList<>();
    public ListView listView;
    public TextView tvFolderPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_storage);
        tvFolderPath = findViewById(R.id.tvFolderPath);
        listView = findViewById(R.id.lvFolder);
        listView.setOnItemClickListener(this);
        root = Environment.getExternalStorageDirectory();
        showFolder(root);
    }

    public final void showFolder(File dir) {
        folder = dir;
        tvFolderPath.setText(dir.getAbsolutePath());
        String[] names = dir.list();
        // An unreadable folder lists as empty
        if (names == null) names = new String[0];
        // The names are sorted once before both passes, so folders and PDFs are each in
        // case-insensitive order: for example "b", "A", "c" becomes "A", "b", "c".
        Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
        files.clear();
        ArrayList<String> rows = new ArrayList<>();
        // Pass 0 takes the folders, pass 1 the PDFs; hidden entries are left out
        for (int pass = 0; pass < 2; pass++) {
            for (String name : names) {
                File file = new File(dir, name);
                boolean take = pass == 0 ? file.isDirectory() : file.isFile() && name.toLowerCase().endsWith(".pdf");
                if (take && !name.startsWith(".")) {
                    files.add(file);
                    // The trailing slash only marks a folder row; files keeps the bare File.
                    rows.add(pass == 0 ? name + "/" : name);
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            showFolder(file);
        } else {
            Intent intent = new Intent(this, PDFDispalyActivity.class);
            intent.putExtra("com.PDFInstrument.pdfreader.PDF_LOCATION", file.getAbsolutePath());
            startActivity(intent);
        }
    }

    // Back goes up one folder; at the root it leaves the screen
    @Override
    public void onBackPressed() {
        // Every folder shown is reached from root by descending through showFolder, so climbing
        // parent by parent always meets a path equal to root.
        if (folder.equals(root))
            super.onBackPressed();
        else
            showFolder(folder.getParentFile());
    }
}
