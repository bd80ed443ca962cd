/*
 * Tests the Tools tab's image tools end to end: extracting photos, saving pages as images,
 * compressing, and building a PDF from chosen images. Each test hosts a ToolsFragment inside the
 * real main activity and starts a tool through handleToolSelection, as a tap would. It then clicks
 * buttons on the latest dialog and idles the main looper before checking files in the output
 * folder, the overlay texts and toasts. Background tasks run inline, so each result exists once
 * the looper has idled. PDFs with one 40x30 image are built in code, and that image is either
 * drawn directly or wrapped in a self-listing form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.SelectImagesActivity;
import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.form.PDFormXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImageToolsTest {
    /**
     * The emulated storage root that Fixtures.storage returns; input PDFs are written here.
     */
    File root;
    DocPDFMainActivity main;
    /**
     * Added to the main activity's content, so the progress overlay views it fills are found
     * through main.
     */
    ToolsFragment tools;

    @Before
    public void toolsTab() {
        // Makes AsyncTask work run on the calling thread; it must be set before the activity and
        // fragment exist, or their tasks would not finish inside a single idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Fixtures.storage();
        main = Robolectric.buildActivity(DocPDFMainActivity.class).setup().get();
        tools = new ToolsFragment();
        // commitNow attaches the fragment at once, so rootView and handleToolSelection can be used
        // right away.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
    }

    /** A PDF whose pages all draw one 40x30 image, directly or through a form that also lists itself. */
    File imagePdf(String name, int pages, boolean inForm) throws Exception {
        File file = new File(root, name);
        try (PDDocument document = new PDDocument()) {
            // One image object is shared by the form and by every page, so all draws point at a
            // single XObject; anImageOnEveryPageCountsOnce relies on this.
            PDImageXObject image = LosslessFactory.createFromImage(document, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
            PDFormXObject form = new PDFormXObject(document);
            form.setResources(new PDResources());
            form.setBBox(new PDRectangle(40, 30));
            // The form lists itself in its own resources, forming a cycle; the tools must walk
            // into forms without looping forever for these tests to finish.
            form.getResources().add(form);
            try (PDPageContentStream content = new PDPageContentStream(document, form, form.getContentStream().createOutputStream())) {
                content.drawImage(image, 0, 0);
            }
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // With inForm the image is only reachable through the form, which checks that
                    // extraction and compression look inside forms.
                    if (inForm) content.drawForm(form);
                    else content.drawImage(image, 0, 0);
                }
            }
            document.save(file);
        }
        return file;
    }

    PDXObject xObject(PDResources resources, String name) throws Exception {
        return resources.getXObject(COSName.getPDFName(name));
    }

    /** Runs a tool on pdf as the Tools tab does, then taps the given buttons of its sheet. */
    void run(int tool, File pdf, int... buttons) {
        // The path list holds one file, as a single pick would give.
        tools.handleToolSelection(tool, new ArrayList<>(Collections.singletonList(pdf.getPath())));
        // Buttons are tapped in the given order on whichever dialog is newest, so a tool that
        // opens no sheet must be passed no buttons.
        for (int button : buttons) ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Flushes the work posted by the tool so output files and overlay texts are in place
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    File out(String name) {
        return new File(PdfUtils.outputFolder(), name);
    }

    String overlay(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void extractPhotosSavesEachImageAsJpeg() throws Exception {
        run(R.id.ivextract_photo, imagePdf("Pics.pdf", 1, false), R.id.okgo);
        // The extracted JPEG keeps the image's 40 pixel width, and its name is built from the
        // PDF's base name plus a 1-based image number.
        assertEquals(40, BitmapFactory.decodeFile(out("Pics_image_1.jpg").getPath()).getWidth());
        // After extraction the overlay shows the output folder rather than a single file.
        assertEquals(PdfUtils.outputFolder().getPath(), overlay(R.id.tvSavedPdfPath));
    }

    @Test
    public void extractPhotosFromPdfWithoutImagesSaysSo() throws Exception {
        run(R.id.ivextract_photo, Fixtures.pdf(new File(root, "Text.pdf"), 1), R.id.okgo);
        assertEquals("No images found in this PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsImagesWritesAJpegPerPage() throws Exception {
        run(R.id.ivsave_images, Fixtures.pdf(new File(root, "Two.pdf"), 2));
        // Needs no sheet buttons; pages are numbered from 1, and the test expects page 2 rendered
        // 1100 pixels high.
        assertEquals(1100, BitmapFactory.decodeFile(out("Two_page_2.jpg").getPath()).getHeight());
        assertEquals("100%", overlay(R.id.tvDownloadPercent));
        assertEquals(PdfUtils.outputFolder().getPath(), overlay(R.id.tvSavedPdfPath));
    }

    @Test
    public void compressReencodesImagesAsJpegAtTheChosenQuality() throws Exception {
        // Choosing the high quality option before OK stores 80 under prefs_compress_quality, as
        // checked below, and the output file gets a "_compressed" suffix.
        run(R.id.ivcompress_pdf, imagePdf("Big.pdf", 1, false), R.id.rbQualityHigh, R.id.okgo);
        try (PDDocument document = PDDocument.load(out("Big_compressed.pdf"))) {
            PDResources resources = document.getPage(0).getResources();
            // Takes the first XObject of page 0 and expects the image to have been re-encoded as
            // JPEG.
            assertEquals("jpg", ((PDImageXObject) resources.getXObject(resources.getXObjectNames().iterator().next())).getSuffix());
        }
        assertEquals(80, PreferenceManager.getDefaultSharedPreferences(main).getInt("prefs_compress_quality", 0));
        assertEquals(out("Big_compressed.pdf").getPath(), overlay(R.id.tvSavedPdfPath));
    }

    @Test
    public void imagesInsideFormsAreExtractedAndCompressed() throws Exception {
        File pdf = imagePdf("Form.pdf", 1, true);
        run(R.id.ivextract_photo, pdf, R.id.okgo);
        assertEquals(40, BitmapFactory.decodeFile(out("Form_image_1.jpg").getPath()).getWidth());
        run(R.id.ivcompress_pdf, pdf, R.id.okgo);
        try (PDDocument document = PDDocument.load(out("Form_compressed.pdf"))) {
            // "Form1" is the form's name in the page resources and "Im2" the image's name inside
            // the form, as PDFBox assigned them when the PDF was built.
            PDFormXObject form = (PDFormXObject) xObject(document.getPage(0).getResources(), "Form1");
            assertEquals("jpg", ((PDImageXObject) xObject(form.getResources(), "Im2")).getSuffix());
        }
    }

    @Test
    public void anImageOnEveryPageCountsOnce() throws Exception {
        File pdf = imagePdf("Logo.pdf", 3, false);
        run(R.id.ivextract_photo, pdf, R.id.okgo);
        assertTrue(out("Logo_image_1.jpg").exists());
        // Three pages draw the same image object, so extraction writes one file, not three.
        assertFalse(out("Logo_image_2.jpg").exists());
        run(R.id.ivcompress_pdf, pdf, R.id.okgo);
        try (PDDocument document = PDDocument.load(out("Logo_compressed.pdf"))) {
            PDXObject first = xObject(document.getPage(0).getResources(), "Im1");
            assertEquals("jpg", ((PDImageXObject) first).getSuffix());
            // The recompressed image is one object shared by pages 0 and 2, so it is re-encoded
            // once and still shared.
            assertSame(first.getCOSObject(), xObject(document.getPage(2).getResources(), "Im1").getCOSObject());
        }
    }

    @Test
    public void compressCancelClosesTheSheet() throws Exception {
        run(R.id.ivcompress_pdf, imagePdf("Big.pdf", 1, false), R.id.cancalbottum);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel closes the sheet and no output file is written.
        assertFalse(out("Big_compressed.pdf").exists());
    }

    @Test
    public void compressWithLowMemoryOnlyToasts() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.lowMemory = true;
        shadowOf(main.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        // No buttons are tapped, because with low memory the tool only shows a toast.
        run(R.id.ivcompress_pdf, imagePdf("Big.pdf", 1, false));
        assertEquals(main.getString(R.string.cant_compress_low_memory), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesToPdfWritesAPagePerImageInTheChosenOrder() throws Exception {
        new File(root, "DCIM").mkdirs();
        for (String name : new String[]{"a.png", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(root, "DCIM/" + name))) {
                // a.png is 20 pixels wide and b.jpg 30, so page widths in the result show which
                // image went where.
                Bitmap.createBitmap(name.startsWith("a") ? 20 : 30, 10, Bitmap.Config.ARGB_8888)
                        .compress(name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        tools.rootView.findViewById(R.id.ivimage_to_pdf).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<SelectImagesActivity> picker = Robolectric.buildActivity(SelectImagesActivity.class, started).setup();
        ListView list = picker.get().findViewById(R.id.listImages);
        picker.get().findViewById(R.id.btnCreatePdf).performClick();
        // Creating a PDF with nothing selected only shows a toast.
        assertEquals("Select images first", ShadowToast.getTextOfLatestToast());
        // b is tapped before a, so b must become page 0 (width 30) and a page 1 (width 20): the
        // page order follows the tap order, not the file order.
        list.performItemClick(null, picker.get().images.indexOf(new File(root, "DCIM/b.jpg")), 0);
        list.performItemClick(null, picker.get().images.indexOf(new File(root, "DCIM/a.png")), 0);
        picker.get().findViewById(R.id.btnCreatePdf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(picker.get()).getResultIntent();
        // The picker returns the new PDF's path as the first entry of the PDF_PATHS list extra.
        try (PDDocument document = PDDocument.load(new File(result.getStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS").get(0)))) {
            assertEquals(30, document.getPage(0).getMediaBox().getWidth(), 0);
            assertEquals(20, document.getPage(1).getMediaBox().getWidth(), 0);
        }
        // Passing the picker's result back to the main activity leads to a "Clicked" toast.
        shadowOf(main).receiveResult(started, SelectImagesActivity.RESULT_OK, result);
        assertEquals("Clicked", ShadowToast.getTextOfLatestToast());
    }
}
