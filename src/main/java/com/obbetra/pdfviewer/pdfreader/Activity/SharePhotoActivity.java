/*
 * Renders every page of the PDF named by PDF_PATH to a JPEG, shows the pictures in a grid with all
 * of them checked, and shares the checked ones. onCreate builds the grid adapter and starts
 * RenderPagesTask. That task opens the Uri through the content resolver, writes one picture per
 * page into a tmp folder, and hands the list to onPostExecute. The grid's own checked state is the
 * selection: the adapter dims unchecked cells, a tap only redraws, and onClick turns the checked
 * files into FileProvider Uris for a single ACTION_SEND_MULTIPLE chooser.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares pages of the PDF at PDF_PATH (a content or file Uri string) as pictures. The pages are
 * drawn into the temp folder that the main screen clears, all chosen at first; a tap leaves one out.
 */
public class SharePhotoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public GridView grid;
    public ArrayAdapter<File> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_photo);
        grid = findViewById(R.id.gridPages);
        adapter = new ArrayAdapter<File>(this, 0) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell is reused when there is one, but the picture is decoded from its
                // file again on every draw.
                ImageView image = view == null ? new ImageView(getContext()) : (ImageView) view;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding at a quarter of each side keeps the thumbnails small (a sixteenth of
                // the pixels of the page picture).
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                // A page left out is dimmed
                image.setAlpha(grid.isItemChecked(position) ? 1f : 0.3f);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.btnSharePages).setOnClickListener(this);
        new RenderPagesTask().execute(Uri.parse(getIntent().getStringExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH")));
    }

    public final class RenderPagesTask extends AsyncTask<Uri, Void, List<File>> {
        @Override
        public List<File> doInBackground(Uri... uris) {
            List<File> files = new ArrayList<>();
            File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/PDFReader/tmp");
            folder.mkdirs();
            // A document Uri's last segment may hold a whole path, e.g. "primary:Download/a.pdf"
            String name = new File(String.valueOf(uris[0].getLastPathSegment())).getName().replaceFirst("(?i)\\.pdf$", "");
            PDFBoxResourceLoader.init(getApplicationContext());
            try (InputStream in = getContentResolver().openInputStream(uris[0]); PDDocument document = PDDocument.load(in)) {
                PDFRenderer renderer = new PDFRenderer(document);
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    // The file names count pages from 1, so page index 0 of a.pdf becomes a_1.jpg.
                    // The same name in a later run overwrites the earlier picture.
                    File file = new File(folder, name + "_" + (i + 1) + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Scale 2 renders each page at twice PDFBox's 72-dpi base size, saved as
                        // JPEG at quality 90.
                        renderer.renderImage(i, 2f).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    files.add(file);
                }
            } catch (Exception e) {
                // What was drawn before the failure can still be shared
            }
            return files;
        }

        @Override
        public void onPostExecute(List<File> files) {
            if (files.isEmpty()) Toast.makeText(SharePhotoActivity.this, R.string.cant_share_file, Toast.LENGTH_LONG).show();
            adapter.addAll(files);
            // The adapter is empty before addAll, so the new cells take positions 0 to n-1 and all
            // start checked.
            for (int i = 0; i < files.size(); i++) grid.setItemChecked(i, true);
        }
    }

    // The grid has already switched the page's choice; only its dimming is redrawn
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (grid.isItemChecked(i))
                uris.add(FileProvider.getUriForFile(this, "com.obbetra.pdfviewer.pdfreader.fileprovider", adapter.getItem(i)));
        }
        if (uris.isEmpty()) {
            Toast.makeText(this, R.string.choose_pages, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.chooser_title)));
    }
}
