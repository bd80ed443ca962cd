package com.obbetra.pdfviewer.pdfreader.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.Fixtures;
import unnamed.PageFitMode;
import unnamed.PdfDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class PDFDispalyActivityTest {
    static PDFDispalyActivity open(File file) {
        Intent intent = new Intent().putExtra("com.PDFInstrument.pdfreader.PDF_LOCATION", file.getPath());
        return Robolectric.buildActivity(PDFDispalyActivity.class, intent).setup().get();
    }

    @Test
    public void opensByPath() throws Exception {
        File pdf = Fixtures.pdf(new File(Fixtures.storage(), "Docs/three.pdf"), 3);
        PDFDispalyActivity viewer = open(pdf);
        assertEquals("three.pdf", viewer.toolbar.getTitle().toString());
        assertEquals(3, viewer.pdfView.getPageCount());
        Cursor c = PdfDatabaseHelper.getInstance(viewer).openDatabase().rawQuery("SELECT path FROM history_pdfs", null);
        c.moveToFirst();
        assertEquals(pdf.getAbsolutePath(), c.getString(0));
    }

    @Test
    public void damagedOrMissingFileReachesErrorListener() throws Exception {
        File bad = new File(Fixtures.storage(), "bad.pdf");
        Files.write(bad.toPath(), "not a pdf".getBytes());
        for (File file : new File[]{bad, new File(bad.getParent(), "missing.pdf")}) {
            PDFDispalyActivity viewer = open(file);
            List<Throwable> errors = new ArrayList<>();
            viewer.onErrorListener = errors::add;
            viewer.loadPdf("", 0, false, PageFitMode.WIDTH);
            assertEquals(1, errors.size());
            assertEquals(0, viewer.pdfView.getPageCount());
        }
    }
}
