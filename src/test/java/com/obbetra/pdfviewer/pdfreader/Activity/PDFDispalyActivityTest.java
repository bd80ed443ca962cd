/*
 * Robolectric tests cover the viewer screen opened by a file path or a content Uri: page count,
 * history, last page, full-screen controls, the jump dialog, contents, the night and swipe
 * toggles, printing, sharing, the tools sheet, the progress overlay and back handling. The Printer
 * shadow replaces PrintManager.print and keeps the adapter it is given, so a test can make that
 * adapter write a file. The helpers start the viewer from an intent, drain the main looper, and
 * type into the EditText that a bottom-bar dialog holds in its custom frame.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.print.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PDFDispalyActivityTest.Printer.class)
public class PDFDispalyActivityTest {
    /**
     * The test resolves provider info for this authority from the package manager, so the value
     * must match the FileProvider entry the app declares.
     */
    static final String AUTH = "com.obbetra.pdfviewer.pdfreader.fileprovider";
    static final int EXPANDED = 3, HIDDEN = 5; // BottomSheetBehavior states

    /**
     * Puts the file path under the location extra the viewer reads.
     */
    static Intent intent(File file) {
        return new Intent().putExtra("com.PDFInstrument.pdfreader.PDF_LOCATION", file.getPath());
    }

    /**
     * Returns right after setup. open() also drains the main looper, so work the viewer posts
     * during loading has run before assertions.
     */
    static PDFDispalyActivity start(Intent intent) {
        return Robolectric.buildActivity(PDFDispalyActivity.class, intent).setup().get();
    }

    static PDFDispalyActivity open(File file) {
        PDFDispalyActivity viewer = start(intent(file));
        loop().idle();
        return viewer;
    }

    static ShadowLooper loop() {
        return shadowOf(getMainLooper());
    }

    static File pdf(String name, int pages) throws Exception {
        return Fixtures.pdf(new File(Fixtures.storage(), name), pages);
    }


    /**
     * Sharing goes through a chooser, so this unwraps the send intent it carries.
     */
    static Intent sent(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    // Taps a bottom-bar item and types into the dialog it opens
    static AlertDialog dialog(PDFDispalyActivity viewer, int item, String text) {
        viewer.bottomMenu.performIdentifierAction(item, 0);
        return type((AlertDialog) ShadowDialog.getLatestDialog(), text);
    }

    /**
     * The EditText is the first child of the dialog's custom-view frame.
     */
    static AlertDialog type(AlertDialog dialog, String text) {
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(text);
        return dialog;
    }

    @Test
    public void opensByPath() throws Exception {
        File pdf = Fixtures.pdf(new File(Fixtures.storage(), "Docs/three.pdf"), 3);
        PDFDispalyActivity viewer = open(pdf);
        // The title is the file name, and the page count is read from the loaded document.
        assertEquals("three.pdf", viewer.toolbar.getTitle().toString());
        assertEquals(3, viewer.pdfView.getPageCount());
        // The history row is read straight from the history_pdfs table and holds the absolute
        // path.
        Cursor c = PdfDatabaseHelper.getInstance(viewer).openDatabase().rawQuery("SELECT path FROM history_pdfs", null);
        c.moveToFirst();
        assertEquals(pdf.getAbsolutePath(), c.getString(0));
    }

    @Test
    public void damagedOrMissingFileReachesErrorListener() throws Exception {
        // One file holds bytes that are not a PDF; the second file in the loop does not exist.
        File bad = new File(Fixtures.storage(), "bad.pdf");
        Files.write(bad.toPath(), "not a pdf".getBytes());
        for (File file : new File[]{bad, new File(bad.getParent(), "missing.pdf")}) {
            PDFDispalyActivity viewer = open(file);
            List<Throwable> errors = new ArrayList<>();
            // The listener is attached after open(), so loadPdf is called again to send this
            // file's failure through it. Exactly one error must arrive and no pages load.
            viewer.onErrorListener = errors::add;
            viewer.loadPdf("", 0, false, PageFitMode.WIDTH);
            assertEquals(1, errors.size());
            assertEquals(0, viewer.pdfView.getPageCount());
        }
    }

    @Test
    public void opensByContentUri() throws Exception {
        File pdf = pdf("Docs/two.pdf", 2);
        var app = RuntimeEnvironment.getApplication();
        // A FileProvider whose query returns one row with the fixture path, whatever columns are
        // asked for. The viewer resolves the Uri to that path.
        var provider = new FileProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String s, String[] args, String order) {
                var cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{pdf.getPath()});
                return cursor;
            }
        };
        // attachInfo gives the provider the app's manifest entry so getUriForFile can map the
        // file. Registering it routes this authority's Uris to this instance.
        provider.attachInfo(app, app.getPackageManager().resolveContentProvider(AUTH, 0));
        ShadowContentResolver.registerProviderInternal(AUTH, provider);
        var uri = FileProvider.getUriForFile(app, AUTH, pdf);
        var v = start(new Intent().putExtra("pdf_browsable_view", uri.toString()));
        assertEquals("two.pdf", v.toolbar.getTitle().toString());
        assertEquals(2, v.pdfView.getPageCount());
        // resolvedPath is the path read from the provider's cursor.
        assertEquals(pdf.getPath(), v.resolvedPath);
        shadowOf(v).clickMenuItem(R.id.itemShare);
        // Sharing sends the original content Uri, not a new one.
        assertEquals(uri, sent(v).getParcelableExtra(Intent.EXTRA_STREAM));
        // Contents and bookmarks go by the file behind the Uri
        v.bottomMenu.performIdentifierAction(R.id.itemPdfContents, 0);
        // The contents screen gets the resolved file path instead of the Uri.
        assertEquals(pdf.getPath(), shadowOf(v).getNextStartedActivity().getStringExtra("com.obbetra.pdfviewer.pdfreader.CONTENTS_PDF_PATH"));
    }

    @Test
    public void remembersLastPage() throws Exception {
        File pdf = pdf("five.pdf", 5);
        var v = open(pdf);
        // Page indexes are zero-based, so this is the fourth page.
        v.pdfView.jumpTo(3, false);
        // onDestroy is called directly to store the current page before the file is opened again.
        v.onDestroy();
        assertEquals(3, open(pdf).pdfView.getCurrentPage());
        // With the remember-last-page preference off, the same file opens at page 0.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("prefs_remember_last_page", false).commit();
        assertEquals(0, open(pdf).pdfView.getCurrentPage());
    }

    @Test
    public void controlsHideAndShow() throws Exception {
        // Auto full screen keeps the screen on and hides the action bar after the controls sit
        // idle; ten seconds is enough time.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("prefs_auto_full_screen", true).commit();
        var v = open(pdf("a.pdf", 1));
        assertTrue(v.pdfView.getKeepScreenOn());
        loop().idleFor(Duration.ofSeconds(10));
        assertFalse(v.getSupportActionBar().isShowing());
        // One tap shows the action bar and the bottom bar again; a second tap hides the bottom bar
        // at once.
        v.pdfView.performClick();
        loop().idle();
        assertTrue(v.getSupportActionBar().isShowing() && v.bottomMenuBar.isShown());
        v.pdfView.performClick();
        assertEquals(View.GONE, v.bottomMenuBar.getVisibility());
    }

    @Test
    public void jumpsToPage() throws Exception {
        var v = open(pdf("three.pdf", 3));
        var dialog = dialog(v, R.id.itemPageToJump, "");
        // Each pass presses OK with the previous text and then types the next value. Empty, "0"
        // and "4" are each rejected while the dialog stays open, and "3" is typed last.
        for (String page : new String[]{"0", "4", "3"}) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(dialog.isShowing());
            type(dialog, page);
        }
        // The toast gives the valid range for this three-page file.
        assertEquals("Enter a page number from 1 to 3", ShadowToast.getTextOfLatestToast());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // Page "3" is one-based, so the viewer lands on index 2.
        assertEquals(2, v.pdfView.getCurrentPage());
    }

    @Test
    public void contents() throws Exception {
        File pdf = pdf("outlined.pdf", 4);
        try (PDDocument d = PDDocument.load(Files.readAllBytes(pdf.toPath()))) {
            var chapter = new PDOutlineItem();
            chapter.setTitle("Chapter");
            // The outline entry points at page index 1, which is shown as page 2.
            chapter.setDestination(d.getPage(1));
            d.getDocumentCatalog().setDocumentOutline(new PDDocumentOutline());
            d.getDocumentCatalog().getDocumentOutline().addLast(chapter);
            d.save(pdf);
        }
        var v = open(pdf);
        v.pdfView.jumpTo(2, false);
        // Pressing OK on the bookmark dialog with an empty name bookmarks the current page, index
        // 2.
        dialog(v, R.id.itemBookmark, "").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        loop().idle();
        v.bottomMenu.performIdentifierAction(R.id.itemPdfContents, 0);
        var request = shadowOf(v).getNextStartedActivityForResult();
        var contents = Robolectric.buildActivity(ContentsActivity.class, request.intent).setup().get();
        // The outline entry comes first, then the bookmark named after its one-based page:
        // "Chapter · 2" and "Page 3 · 3".
        assertEquals(List.of("Chapter · 2", "Page 3 · 3"), contents.entries);
        ((ListView) contents.findViewById(R.id.listContents)).performItemClick(null, 0, 0);
        // Tapping the first entry returns its page in the result, and the viewer jumps to index 1.
        shadowOf(v).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(contents).getResultIntent());
        assertEquals(1, v.pdfView.getCurrentPage());
        // The same request intent is reused with another path, a one-page file with no outline and
        // no bookmarks, so the empty-contents text shows.
        contents = Robolectric.buildActivity(ContentsActivity.class, request.intent.putExtra(
                "com.obbetra.pdfviewer.pdfreader.CONTENTS_PDF_PATH", pdf("plain.pdf", 1).getPath())).setup().get();
        assertEquals(View.VISIBLE, contents.findViewById(R.id.tvNoContents).getVisibility());
    }

    @Test
    public void nightAndSwipeToggles() throws Exception {
        File pdf = pdf("a.pdf", 2);
        var v = open(pdf);
        v.bottomMenu.performIdentifierAction(R.id.itemThemeNightMode, 0);
        v.bottomMenu.performIdentifierAction(R.id.itemBookmarkView, 0);
        // The theme item turns on night mode and the view item turns on horizontal swiping.
        assertTrue(v.pdfView.nightMode && v.pdfView.loaded.swipeHorizontal);
        // Reopening the file keeps both settings. The menu then offers "Light mode" and shows the
        // night version of the swipe icon.
        v = open(pdf);
        assertTrue(v.pdfView.loaded.swipeHorizontal && v.pdfView.nightMode);
        assertEquals("Light mode", v.bottomMenu.findItem(R.id.itemThemeNightMode).getTitle().toString());
        assertEquals(R.drawable.ic_act_swipe_horizontal_night, shadowOf(v.bottomMenu.findItem(R.id.itemBookmarkView).getIcon()).getCreatedFromResId());
    }

    /**
     * Replaces PrintManager.print for every test in this class. It stores the adapter and returns
     * no job.
     */
    @Implements(PrintManager.class)
    public static class Printer {
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            Printer.adapter = adapter;
            return null;
        }
    }

    @Test
    public void prints() throws Exception {
        File pdf = pdf("a.pdf", 2), printed = new File(pdf.getParent(), "printed.pdf");
        shadowOf(open(pdf)).clickMenuItem(R.id.itemPrint);
        var out = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.parseMode("w"));
        // Asks the captured adapter to write all pages into printed.pdf. The callback does
        // nothing, so only the written bytes are checked.
        Printer.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, null, new PrintDocumentAdapter.WriteResultCallback() {
        });
        out.close();
        // The output must equal the source byte for byte, so printing passes the file through
        // unchanged.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));
    }

    @Test
    public void shares() throws Exception {
        File pdf = pdf("a.pdf", 1);
        var v = open(pdf);
        shadowOf(v).clickMenuItem(R.id.itemShare);
        // A file under storage is shared through a FileProvider Uri.
        assertEquals(FileProvider.getUriForFile(v, AUTH, pdf), sent(v).getParcelableExtra(Intent.EXTRA_STREAM));
        // A path outside the provider's folders cannot become a Uri, and the user sees a toast
        // instead.
        shadowOf(open(new File("/outside/a.pdf"))).clickMenuItem(R.id.itemShare);
        assertEquals("Can't share this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesAsPictures() throws Exception {
        // AsyncTasks run inline, so page rendering ends before the share screen is checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        var v = open(pdf("a.pdf", 2));
        shadowOf(v).clickMenuItem(R.id.itemSharePicture);
        var share = Robolectric.buildActivity(SharePhotoActivity.class, shadowOf(v).getNextStartedActivity()).setup().get();
        loop().idle();
        // Each of the two pages is written as its own file in the tmp folder.
        assertEquals(2, new File(Fixtures.storage(), "Pictures/PDFReader/tmp").list().length);
        // One picked page gives one stream in a multiple-send intent.
        share.grid.performItemClick(null, 0, 0);
        share.findViewById(R.id.btnSharePages).performClick();
        var send = sent(share);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void toolsSheet() throws Exception {
        File pdf = pdf("a.pdf", 2);
        // The tooltip shakes for ever: frames are drawn only for a while
        ShadowChoreographer.setPaused(true);
        // Opening with a tool name makes the viewer show a tooltip balloon once the two seconds of
        // looper time have passed.
        var v = start(intent(pdf).putExtra("pdf_tools", "Split"));
        loop().idleFor(Duration.ofSeconds(1));
        loop().idleFor(Duration.ofSeconds(1));
        assertTrue(v.tooltipBalloon.isShowing());
        v.tooltipBalloon.dismiss();
        v.bottomMenu.performIdentifierAction(R.id.itemPDFInstrumentSetting, 0);
        loop().idleFor(Duration.ofSeconds(1));
        // The tools item expands the bottom sheet once a second of animation time has run.
        assertEquals(EXPANDED, v.bottomSheetBehavior.getState());
        ((ToolsFragment) v.getSupportFragmentManager().findFragmentById(R.id.addid)).organizePageButton.performClick();
        // The organize button passes the open file's path to the next screen.
        assertEquals(pdf.getPath(), shadowOf(v).getNextStartedActivity().getStringExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH"));
        v.backgroundImage.performClick();
        // Twenty 50 ms steps give the hide animation a second to finish before the hidden state is
        // checked.
        for (int frame = 0; frame < 20; frame++) loop().idleFor(Duration.ofMillis(50));
        assertEquals(HIDDEN, v.bottomSheetBehavior.getState());
    }

    @Test
    public void closesProgress() throws Exception {
        var v = open(pdf("a.pdf", 1));
        v.progressLayout.setVisibility(View.VISIBLE);
        // runningTask is static; the test plants a task so it can check that closing the overlay
        // cancels it.
        var task = PdfUtils.runningTask = new PdfUtils.ThumbnailLoaderTask(v);
        // The close icon and the cancel button both hide the overlay and cancel the task.
        v.findViewById(R.id.imgCloseProgress).performClick();
        assertEquals(View.GONE, v.progressLayout.getVisibility());
        assertTrue(task.isCancelled());
        // Cancel during a run
        v.progressLayout.setVisibility(View.VISIBLE);
        task = PdfUtils.runningTask = new PdfUtils.ThumbnailLoaderTask(v);
        v.findViewById(R.id.btnCancelProgress).performClick();
        assertEquals(View.GONE, v.progressLayout.getVisibility());
        assertTrue(task.isCancelled());
    }

    @Test
    public void back() throws Exception {
        // This flag makes leaving the viewer go through an interstitial.
        AdsManager.remoteConfig.values.put("pdfview_back_inter", true);
        var v = open(pdf("a.pdf", 1));
        // The tools sheet, then the progress overlay, close first
        v.bottomMenu.performIdentifierAction(R.id.itemPDFInstrumentSetting, 0);
        // The first back collapses the open tools sheet, and the frame steps let it reach the
        // hidden state.
        v.onBackPressed();
        for (int frame = 0; frame < 20; frame++) loop().idleFor(Duration.ofMillis(50));
        v.progressLayout.setVisibility(View.VISIBLE);
        // With the overlay shown, back hides it and the activity keeps running.
        v.onBackPressed();
        assertFalse(v.isFinishing() || v.progressLayout.isShown());
        // Only the third back finishes the viewer, and it does so through showInterstitial.
        v.onBackPressed();
        assertTrue(v.isFinishing());
        assertEquals(HIDDEN, v.bottomSheetBehavior.getState());
        assertEquals("showInterstitial", AdsManager.lastCall);
        v = open(pdf("a.pdf", 1));
        AdsManager.lastCall = null;
        ((View) ReflectionHelpers.getField(v.toolbar, "mNavButtonView")).performClick();
        assertTrue(v.isFinishing());
        assertEquals("showInterstitial", AdsManager.lastCall);
        // Cleared at the end so the back-interstitial flag does not carry into later tests.
        AdsManager.remoteConfig.values.clear();
    }
}
