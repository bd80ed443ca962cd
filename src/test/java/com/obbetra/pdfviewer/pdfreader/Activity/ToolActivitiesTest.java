/*
 * Robolectric tests cover the PDF tool screens: the single and multiple file picker, merge, page
 * organizing, metadata editing and font extraction. Each test starts a screen with one extra under
 * the shared key prefix and taps Save. It then reads the saved file back with PdfBox to check
 * pages, page size, document info or extracted files. Before each test, AsyncTasks are set to run
 * inline, PdfBox's Android resource loader is initialised, and a one-page a.pdf and a two-page
 * Download/b.pdf are written.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Fixtures;
import unnamed.PdfUtils;

@RunWith(RobolectricTestRunner.class)
public class ToolActivitiesTest {
    /**
     * Every extra key is this prefix plus a name; with an empty name, as in the picker test, the
     * key is the prefix alone.
     */
    static final String X = "com.obbetra.pdfviewer.pdfreader.";
    File a, b;

    @Before
    public void pdfs() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // PdfBox on Android must be given a context before it can load its bundled resources, such
        // as the font used in the extraction test.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        a = Fixtures.pdf(new File(Fixtures.storage(), "a.pdf"), 1);
        b = Fixtures.pdf(new File(Fixtures.storage(), "Download/b.pdf"), 2);
    }

    <T extends Activity> T start(Class<T> type, String extra, Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(X + extra, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps Save; returns the saved path the overlay shows. */
    String save(Activity activity) {
        activity.findViewById(R.id.btnToolSave).performClick();
        // Drains the main looper so the result of the save has reached the overlay text.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.tvSavedPdfPath)).getText().toString();
    }

    int pages(String path) throws Exception {
        try (PDDocument document = PDDocument.load(new File(path))) {
            return document.getNumberOfPages();
        }
    }

    @Test
    public void pickerReturnsTheTappedPdf() {
        SelectPDFActivity picker = start(SelectPDFActivity.class, "", null);
        ListView list = picker.findViewById(R.id.listTool);
        // Both fixture PDFs are offered, and tapping one finishes with RESULT_OK and that path as
        // the first PDF_PATHS entry.
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(list.getItemAtPosition(1), shadowOf(picker).getResultIntent().getStringArrayListExtra(X + "PDF_PATHS").get(0));
    }

    @Test
    public void multiPickerGoesOnToMergeAndNothingChosenReturnsNothing() {
        SelectPDFActivity picker = start(SelectPDFActivity.class, "MULTI_SELECTION", true);
        // In multiple mode, Save with nothing checked cancels and starts nothing.
        picker.findViewById(R.id.btnToolSave).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getNextStartedActivity());
        picker = start(SelectPDFActivity.class, "MULTI_SELECTION", true);
        ListView list = picker.findViewById(R.id.listTool);
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        // Two checked files move on to the merge screen with both paths.
        picker.findViewById(R.id.btnToolSave).performClick();
        Intent merge = shadowOf(picker).getNextStartedActivity();
        assertEquals(ArrangeBlendPDFActivity.class.getName(), merge.getComponent().getClassName());
        assertEquals(2, merge.getStringArrayListExtra(X + "PDF_PATHS").size());
    }

    @Test
    public void mergeSumsThePagesAndNeedsTwoFiles() throws Exception {
        ArrayList<String> one = new ArrayList<>(Arrays.asList(a.getPath()));
        ArrangeBlendPDFActivity merge = start(ArrangeBlendPDFActivity.class, "PDF_PATHS", one);
        // With a single file, merge saves nothing, so the path text stays empty and the user is
        // asked for another PDF.
        assertEquals("", save(merge));
        assertEquals("Add at least one more PDF to merge", ShadowToast.getTextOfLatestToast());
        one.add(b.getPath());
        String saved = save(start(ArrangeBlendPDFActivity.class, "PDF_PATHS", one));
        // The output is named after the first file, a_merged.pdf in the output folder, and has 1 +
        // 2 = 3 pages.
        assertEquals(new File(PdfUtils.outputFolder(), "a_merged.pdf").getPath(), saved);
        assertEquals(3, pages(saved));
    }

    @Test
    public void organizeSavesTheNewOrder() throws Exception {
        try (PDDocument document = PDDocument.load(b)) { // page 2 is A4, so its place can be seen
            document.getPage(1).setMediaBox(PDRectangle.A4);
            document.save(b);
        }
        ArrangePagesActivity organize = start(ArrangePagesActivity.class, "PDF_PATH", b.getPath());
        ListView list = organize.findViewById(R.id.listTool);
        list.setItemChecked(1, true);
        // Moving the checked second row up puts "Page 2" first. The saved file's first page then
        // has the A4 height.
        organize.findViewById(R.id.btnToolUp).performClick();
        assertEquals("Page 2", list.getItemAtPosition(0));
        try (PDDocument saved = PDDocument.load(new File(save(organize)))) {
            assertEquals(PDRectangle.A4.getHeight(), saved.getPage(0).getMediaBox().getHeight(), 0.1);
        }
        // After a delete, the next save keeps one of the two pages.
        organize.findViewById(R.id.btnToolDelete).performClick();
        assertEquals(1, pages(save(organize)));
    }

    @Test
    public void editedMetadataReadsBack() throws Exception {
        EditAttributeActivity edit = start(EditAttributeActivity.class, "PDF_PATH", a.getPath());
        // Field 0 is saved as the title and field 5 as the producer.
        for (int i = 0; i < 6; i++) edit.fields[i].setText("v" + i);
        try (PDDocument saved = PDDocument.load(new File(save(edit)))) {
            assertEquals("v0", saved.getDocumentInformation().getTitle());
            assertEquals("v5", saved.getDocumentInformation().getProducer());
        }
    }

    @Test
    public void extractFontsSavesEmbeddedOnesOrSaysThereAreNone() throws Exception {
        try (PDDocument document = PDDocument.load(a)) {
            PDResources resources = new PDResources();
            // Embeds Liberation Sans from PdfBox's resources as a full Type0 font in the page
            // resources, so the file has exactly one embedded font.
            resources.add(PDType0Font.load(document, PDFBoxResourceLoader.getStream("com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf"), false));
            document.getPage(0).setResources(resources);
            document.save(a);
        }
        ExtractFontActivity extract = start(ExtractFontActivity.class, "PDF_PATH", a.getPath());
        assertEquals(1, ((ListView) extract.findViewById(R.id.listTool)).getCount());
        // Save returns a folder path, and one font file is written into it.
        assertEquals(1, new File(save(extract)).list().length);
        // b.pdf has no embedded fonts, so saving only shows a toast.
        save(start(ExtractFontActivity.class, "PDF_PATH", b.getPath()));
        assertEquals("This PDF has no embedded fonts", ShadowToast.getTextOfLatestToast());
    }
}
