/* Stand-in for the PDF renderer's OnErrorListener: the document could not be opened. */
package unnamed;

public interface PdfErrorListener {
    void onError(Throwable t);
}
