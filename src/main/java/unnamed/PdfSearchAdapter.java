package unnamed;

import java.util.List;

// Lists search results; a tap hands the PDF to the result listener
public class PdfSearchAdapter extends PdfListAdapter {
    public interface OnResultClickListener {
        void onPdfClicked(PdfFile pdfFile);
    }

    public final OnResultClickListener resultListener;

    public PdfSearchAdapter(List<PdfFile> files, OnResultClickListener resultListener) {
        super(files, null);
        this.resultListener = resultListener;
    }

    @Override
    public void open(PdfFile pdfFile) {
        resultListener.onPdfClicked(pdfFile);
    }
}
