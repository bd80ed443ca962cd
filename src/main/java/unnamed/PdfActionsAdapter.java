package unnamed;

import java.util.List;

// Lists the bookmarked (favorite) PDFs; a tap selects the PDF
public class PdfActionsAdapter extends PdfListAdapter {
    public interface Listener {
        void onPdfSelected(PdfFile pdfFile);
    }

    public final Listener selectListener;

    public PdfActionsAdapter(List<PdfFile> files, Listener selectListener) {
        super(files, null);
        this.selectListener = selectListener;
    }

    @Override
    public void open(PdfFile pdfFile) {
        selectListener.onPdfSelected(pdfFile);
    }
}
