package unnamed;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

/** Split: mode 0 writes pages from..to into one PDF, mode 1 writes every page into a PDF of its own. */
public class SplitTask extends ToolTask {
    public int mode, from, to;

    public SplitTask(ToolsFragment fragment, String filePath, int mode, int from, int to) {
        super(fragment.activity, filePath, fragment.progressLayout);
        this.mode = mode;
        this.from = from;
        this.to = to;
    }

    @Override
    public final String run(PDDocument document) throws IOException {
        if (mode == 0) {
            File out = output("_" + from + "-" + to + ".pdf");
            save(document, from, to, out);
            openable = true;
            return out.getAbsolutePath();
        }
        int pages = document.getNumberOfPages();
        for (int page = 1; page <= pages; page++) {
            save(document, page, page, output("_page_" + page + ".pdf"));
            publish(page, pages);
        }
        return PdfUtils.outputFolder().getAbsolutePath();
    }

    /** Writes the 1-based pages first..last of document into file. */
    public final void save(PDDocument document, int first, int last, File file) throws IOException {
        try (PDDocument part = new PDDocument()) {
            for (int page = first; page <= last; page++) part.importPage(document.getPage(page - 1));
            part.save(file);
        }
    }
}
