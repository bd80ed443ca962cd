/*
 * Runs the app's main screen under Robolectric against real PDFs and prints what it shows. It
 * copies PDFs from a folder into the emulated storage, then launches the main activity with a
 * launcher intent and lets the main looper settle. It then prints the toolbar title, every tab
 * with the current one marked, and the visible texts under the current pager child, which
 * printTexts collects depth-first.
 */
package com.obbetra.pdfviewer.pdfreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.Fixtures;

/**
 * The app's start (see README): puts the PDFs of the folder named by -Dpdfs into the emulated
 * external storage, starts the main screen as the launcher does, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void start() throws Exception {
        // Storage must be set up before the activity starts, so the copied files exist when it
        // first lists them.
        File storage = Fixtures.storage();
        // listFiles returns null for a missing folder or a non-directory, which the loop below
        // turns into zero copies; the match ignores case, so "A.PDF" counts too.
        File[] pdfs = new File(System.getProperty("pdfs", ".")).listFiles((dir, name) -> name.toLowerCase().endsWith(".pdf"));
        for (File pdf : pdfs == null ? new File[0] : pdfs)
            Files.copy(pdf.toPath(), new File(storage, pdf.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        DocPDFMainActivity activity = Robolectric.buildActivity(DocPDFMainActivity.class, launch).setup().get();
        // Twenty idle passes give work that posts further work time to finish before any view is
        // read.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + ((Toolbar) activity.findViewById(R.id.toolbarBrowsePdf)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabBrowsePdf);
        ViewPager pager = activity.findViewById(R.id.pagerBrowsePdf);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("[" + tabs.getTabAt(i).getText() + "]" + (i == pager.getCurrentItem() ? " (shown)" : ""));
        }
        // Only the child at the current index is walked, so texts from other pages stay out of the
        // output.
        printTexts(pager.getChildAt(pager.getCurrentItem()), "    ");
    }

    /**
     * Prints the text of every shown TextView, buttons included since they extend TextView, in
     * depth-first order at one fixed indent; isShown also hides views whose ancestors are hidden.
     */
    private static void printTexts(View view, String indent) {
        if (view instanceof TextView && view.isShown()) System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent);
    }
}
