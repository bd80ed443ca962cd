package unnamed;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;

/** Compress: re-encodes the images of every page as JPEG at the chosen quality into a new PDF. */
public class CompressTask extends ToolTask {
    public int quality;

    public CompressTask(ToolsFragment fragment, String filePath, int quality) {
        super(fragment.activity, filePath, fragment.progressLayout);
        this.quality = quality;
    }

    @Override
    public final String run(PDDocument document) throws IOException {
        int pages = document.getNumberOfPages();
        for (int i = 0; i < pages; i++) {
            PDResources resources = document.getPage(i).getResources();
            if (resources != null) {
                for (COSName name : resources.getXObjectNames()) {
                    PDXObject xObject = resources.getXObject(name);
                    if (xObject instanceof PDImageXObject) {
                        resources.put(name, JPEGFactory.createFromImage(document, ((PDImageXObject) xObject).getImage(), quality / 100f));
                    }
                }
            }
            publish(i + 1, pages);
        }
        File out = output("_compressed.pdf");
        document.save(out);
        openable = true;
        return out.getAbsolutePath();
    }
}
