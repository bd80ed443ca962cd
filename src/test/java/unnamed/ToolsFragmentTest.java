/*
 * Tests the Tools tab's PDF tools through ToolsFragment hosted in a plain activity that carries
 * the progress overlay layout. Each test builds that host, optionally passes a pending PDF path as
 * a fragment argument, and taps a tool icon. It then checks the dialog, toasts, started intents or
 * written files. The covered paths are the all-files access prompt, range and per-page splitting,
 * picking a PDF for a tool, and skipping the picker when a file is pending. Background work runs
 * inline, so idling the main looper completes it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obbetra.pdfviewer.pdfreader.Activity.ArrangePagesActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.EditAttributeActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.SelectPDFActivity;
import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {
    /**
     * Prefix of the intent extra names the fragment and the activities exchange.
     */
    static final String X = "com.obbetra.pdfviewer.pdfreader.";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tools in an activity that holds the progress overlay, with pending as the viewer's file (or none). */
    ToolsFragment tools(String pending) {
        // Makes AsyncTask work run on the calling thread, so a split is finished after one idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The activity_tool layout holds the overlay views, such as tvSavedPdfPath, that the tools
        // update.
        activity.setContentView(R.layout.activity_tool);
        ToolsFragment tools = new ToolsFragment();
        // A null pending path is still put as an extra, which is the "none" case.
        tools.setArguments(new Intent().putExtra(X + "PRE_SELECTED_PDF_PATH", pending).getExtras());
        // commitNow gives a rootView that tap can use at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        return tools;
    }

    Dialog tap(ToolsFragment tools, int id) {
        tools.rootView.findViewById(id).performClick();
        idle();
        // Returns whichever dialog is newest, which may predate the tap if the tool opened none.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void toolTapWithoutAllFilesAccessAsksForIt() {
        // With access denied, a tool tap must prompt instead of opening anything.
        Fixtures.denyStorage();
        ToolsFragment tools = tools(null);
        AlertDialog dialog = (AlertDialog) tap(tools, R.id.ivSplit);
        assertNull(shadowOf(tools.activity).getNextStartedActivity());
        // The negative button only dismisses the prompt.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        ((AlertDialog) tap(tools, R.id.ivSplit)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the system screen for all-files access.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(tools.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void splitWritesTheRangeAndRefusesOneOutside() throws Exception {
        File pdf = Fixtures.pdf(new File(Fixtures.storage(), "s.pdf"), 3);
        ToolsFragment tools = tools(pdf.getPath());
        Dialog sheet = tap(tools, R.id.ivSplit);
        // The sheet reads the page count from the pending file.
        assertEquals("Number of pages: 3", ((TextView) sheet.findViewById(R.id.tvNumberOfPages)).getText().toString());
        EditText from = sheet.findViewById(R.id.etSplitFrom), to = sheet.findViewById(R.id.etSplitTo);
        // "3-2" is refused because from exceeds to, "2-4" because 4 is beyond 3 pages, and "2-3"
        // is accepted; the substring split assumes single-digit numbers.
        for (String range : new String[]{"3-2", "2-4", "2-3"}) {
            from.setText(range.substring(0, 1));
            to.setText(range.substring(2));
            sheet.findViewById(R.id.okgo).performClick();
        }
        assertEquals("Enter pages from 1 to 3", ShadowToast.getTextOfLatestToast());
        // Only the two refused ranges show toasts.
        assertEquals(2, ShadowToast.shownToastCount());
        idle();
        File part = new File(PdfUtils.outputFolder(), "s_2-3.pdf");
        // The output is named after the source with the range appended, and the overlay shows its
        // path.
        assertEquals(part.getPath(), ((TextView) tools.activity.findViewById(R.id.tvSavedPdfPath)).getText().toString());
        try (PDDocument document = PDDocument.load(part)) {
            assertEquals(2, document.getNumberOfPages());
        }
    }

    @Test
    public void splitEveryPageApartAndCancel() throws Exception {
        File pdf = Fixtures.pdf(new File(Fixtures.storage(), "e.pdf"), 2);
        ToolsFragment tools = tools(pdf.getPath());
        Dialog sheet = tap(tools, R.id.ivSplit);
        ((Spinner) sheet.findViewById(R.id.spinnerSplitting)).setSelection(1);
        idle();
        assertFalse(sheet.findViewById(R.id.etSplitFrom).isEnabled());
        sheet.findViewById(R.id.okgo).performClick();
        idle();
        // Per-page outputs are numbered from 1, so the second page of e.pdf is e_page_2.pdf.
        assertTrue(new File(PdfUtils.outputFolder(), "e_page_2.pdf").exists());
        sheet = tap(tools, R.id.ivSplit);
        sheet.findViewById(R.id.cancalbottum).performClick();
        // Cancel closes the sheet without writing anything.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void pickedPdfGoesToTheTool() {
        Fixtures.storage();
        ToolsFragment tools = tools(null);
        tap(tools, R.id.ivedit_metadata);
        Intent picker = shadowOf(tools.activity).getNextStartedActivity();
        // Without a pending file the tool first opens the PDF picker.
        assertEquals(SelectPDFActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(tools.activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(X + "PDF_PATHS", new ArrayList<>(Arrays.asList("/p.pdf"))));
        Intent edit = shadowOf(tools.activity).getNextStartedActivity();
        assertEquals(EditAttributeActivity.class.getName(), edit.getComponent().getClassName());
        // The first picked path is passed on to the tool's activity as a single PDF_PATH extra.
        assertEquals("/p.pdf", edit.getStringExtra(X + "PDF_PATH"));
    }

    @Test
    public void pendingFileSkipsThePickerAndGoesIntoHistory() {
        Fixtures.storage();
        DocPDFMainActivity.pageIndex = 0; // the viewer's tools sheet sets 2, which stops the history
        ToolsFragment tools = tools("/v.pdf");
        tap(tools, R.id.ivorganizepage);
        Intent organize = shadowOf(tools.activity).getNextStartedActivity();
        assertEquals(ArrangePagesActivity.class.getName(), organize.getComponent().getClassName());
        // The pending path goes straight to the arrange screen, so no picker is started.
        assertEquals("/v.pdf", organize.getStringExtra(X + "PDF_PATH"));
        tools.activity.getSupportFragmentManager().beginTransaction().remove(tools).commitNow();
        // The pending file is expected in history_pdfs once the fragment has been removed.
        try (Cursor history = PdfDatabaseHelper.getInstance(tools.activity).getReadableDatabase().rawQuery("SELECT path FROM history_pdfs", null)) {
            assertTrue(history.moveToFirst());
            assertEquals("/v.pdf", history.getString(0));
        }
    }
}
