package com.obbetra.pdfviewer.pdfreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obbetra.pdfviewer.pdfreader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import unnamed.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class DocPDFMainActivityTest {
    File older, newer;

    @Before
    public void twoPdfs() throws Exception {
        // Background tasks run inline, their results on the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File root = Fixtures.storage();
        older = Fixtures.pdf(new File(root, "Older.pdf"), 1);
        newer = Fixtures.pdf(new File(root, "Download/Newer.pdf"), 3);
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);
    }

    RecyclerView allFiles(DocPDFMainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyclerPdfs);
    }

    String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTabsAndListsPdfsNewestFirst() {
        DocPDFMainActivity activity = Robolectric.buildActivity(DocPDFMainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabBrowsePdf);
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++) titles += tabs.getTabAt(i).getText() + ";";
        assertEquals("All Files;Recent;Favorite;Tools;", titles);
        RecyclerView list = allFiles(activity);
        assertEquals(2, list.getChildCount());
        assertEquals("Newer.pdf", text(list, 0, R.id.tvPdfName));
        assertEquals("Older.pdf", text(list, 1, R.id.tvPdfName));
        assertEquals(Formatter.formatShortFileSize(activity, newer.length()), text(list, 0, R.id.tvPdfSize));
    }

    @Test
    public void tappingAPdfOpensTheViewerWithItsPath() {
        DocPDFMainActivity activity = Robolectric.buildActivity(DocPDFMainActivity.class).setup().get();
        allFiles(activity).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFDispalyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), started.getStringExtra("com.PDFInstrument.pdfreader.PDF_LOCATION"));
    }
}
