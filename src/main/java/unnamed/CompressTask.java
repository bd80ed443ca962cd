package unnamed;

import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;

/** Compress: re-encodes each image the pages draw as JPEG at the chosen quality into a new PDF. */
public class CompressTask extends ToolTask {
    public int quality;

    public CompressTask(ToolsFragment fragment, String filePath, int quality) {
        super(fragment.activity, filePath, fragment.progressLayout);
        this.quality = quality;
    }

    @Override
    public final String run(PDDocument document) throws IOException {
        try {
            eachImage(document);
        } catch (OutOfMemoryError e) {
            // An image too big to decode in memory: nothing is saved and the user is told why.
            message = context.getString(R.string.cant_compress_low_memory);
            return null;
        }
        File out = output("_compressed.pdf");
        document.save(out);
        openable = true;
        return out.getAbsolutePath();
    }

    @Override
    public final PDImageXObject image(PDDocument document, PDImageXObject image) throws IOException {
        return JPEGFactory.createFromImage(document, image.getImage(), quality / 100f);
    }
}
