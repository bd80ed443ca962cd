package com.obbetra.pdfviewer.pdfreader.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.PdfUtils;

/**
 * Image picker of the images-to-PDF tool: lists the images on external storage, the user taps them
 * in the order wanted, and the button writes one PDF with a page per image into the output folder,
 * returned to the Tools tab as PDF_PATHS.
 */
public class SelectImagesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public ArrayList<File> images = new ArrayList<>();
    public ArrayList<File> chosen = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_images);
        PdfUtils.findFiles(Environment.getExternalStorageDirectory(), "jpe?g|png", images);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        showOrder();
        ListView list = findViewById(R.id.listImages);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        findViewById(R.id.btnCreatePdf).setOnClickListener(this);
    }

    // A chosen row starts with its place in the order the pages will have
    public final void showOrder() {
        adapter.clear();
        for (File image : images) {
            int place = chosen.indexOf(image);
            adapter.add((place < 0 ? "" : (place + 1) + ". ") + image.getName());
        }
    }

    // A tap chooses the image as the next page, a second tap takes it out again
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!chosen.remove(images.get(position))) chosen.add(images.get(position));
        showOrder();
    }

    @Override
    public void onClick(View view) {
        if (chosen.isEmpty()) {
            Toast.makeText(this, "Select images first", Toast.LENGTH_SHORT).show();
            return;
        }
        new ImagesToPdfTask(this).execute();
    }

    /** Writes the chosen images into one PDF, each on a page of its own size, then returns its path. */
    public static class ImagesToPdfTask extends AsyncTask<Void, Void, String> {
        public SelectImagesActivity activity;

        public ImagesToPdfTask(SelectImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public String doInBackground(Void... params) {
            File out = new File(PdfUtils.outputFolder(), "Images_" + System.currentTimeMillis() + ".pdf");
            try (PDDocument document = new PDDocument()) {
                for (File image : activity.chosen) {
                    PDImageXObject xImage = PDImageXObject.createFromFile(image.getPath(), document);
                    PDPage page = new PDPage(new PDRectangle(xImage.getWidth(), xImage.getHeight()));
                    document.addPage(page);
                    try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                        content.drawImage(xImage, 0, 0);
                    }
                }
                document.save(out);
                return out.getPath();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(String path) {
            if (path == null) {
                Toast.makeText(activity, "Can't read these images", Toast.LENGTH_LONG).show();
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            activity.setResult(RESULT_OK, new Intent().putStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS", paths));
            activity.finish();
        }
    }
}
