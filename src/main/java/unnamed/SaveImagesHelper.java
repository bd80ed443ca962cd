/*
 * Save-as-images tool: SaveImagesTask renders each page at 100 DPI, writes it as a JPEG at quality
 * 90, and publishes the percent after each page.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;

/** Save as images: every page of a PDF becomes a JPEG in the output folder. */
public class SaveImagesHelper {
    public static final SaveImagesHelper instance = new SaveImagesHelper();

    public static class SaveImagesTask extends ToolTask {
        public SaveImagesTask(Context context, String filePath, RelativeLayout progress) {
            super(context, filePath, progress);
        }

        @Override
        public final String run(PDDocument document) throws IOException {
            PDFRenderer renderer = new PDFRenderer(document);
            int pages = document.getNumberOfPages();
            for (int i = 0; i < pages; i++) {
                // Names are 1-based: index 0 of "report.pdf" becomes "report_page_1.jpg". A
                // 612-point-wide page renders 850 pixels wide.
                saveJpeg(renderer.renderImageWithDPI(i, 100), output("_page_" + (i + 1) + ".jpg"), 90);
                publish(i + 1, pages);
            }
            // Many files are written, so the folder is returned; openable stays false, which hides
            // the open button.
            return PdfUtils.outputFolder().getAbsolutePath();
        }
    }
}
