package unnamed;

// The common type of the PDF action classes, each of which is a pdfbox-android action.
public interface PdfAction {
}
