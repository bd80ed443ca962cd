package unnamed;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;

/** Extract photos: saves every image the pages draw as a JPEG at the chosen quality. */
public class ExtractImagesTask extends ToolTask {
    public int quality;

    public ExtractImagesTask(ToolsFragment fragment, String filePath, int quality) {
        super(fragment.activity, filePath, fragment.progressLayout);
        this.quality = quality;
    }

    @Override
    public final String run(PDDocument document) throws IOException {
        int pages = document.getNumberOfPages(), count = 0;
        for (int i = 0; i < pages; i++) {
            PDResources resources = document.getPage(i).getResources();
            // A page without resources draws no images.
            if (resources != null) {
                for (COSName name : resources.getXObjectNames()) {
                    PDXObject xObject = resources.getXObject(name);
                    if (xObject instanceof PDImageXObject) {
                        saveJpeg(((PDImageXObject) xObject).getImage(), output("_image_" + (++count) + ".jpg"), quality);
                    }
                }
            }
            publish(i + 1, pages);
        }
        if (count == 0) {
            message = "No images found in this PDF";
            return null;
        }
        return PdfUtils.outputFolder().getAbsolutePath();
    }
}
