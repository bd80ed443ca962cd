/*
 * A ToolTask whose image hook writes each image it is given as a numbered JPEG and returns it
 * unchanged. Run then reports the output folder, or sets a message and returns null when no image
 * was written.
 */
package unnamed;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;

/** Extract photos: saves each image the pages draw as a JPEG at the chosen quality. */
public class ExtractImagesTask extends ToolTask {
    public int quality, count;

    public ExtractImagesTask(ToolsFragment fragment, String filePath, int quality) {
        super(fragment.activity, filePath, fragment.progressLayout);
        this.quality = quality;
    }

    @Override
    public final String run(PDDocument document) throws IOException {
        eachImage(document);
        if (count == 0) {
            message = "No images found in this PDF";
            return null;
        }
        return PdfUtils.outputFolder().getAbsolutePath();
    }

    @Override
    public final PDImageXObject image(PDDocument document, PDImageXObject image) throws IOException {
        // count is pre-incremented, so files are numbered from 1, as in _image_1.jpg and
        // _image_2.jpg.
        saveJpeg(image.getImage(), output("_image_" + (++count) + ".jpg"), quality);
        return image;
    }
}
