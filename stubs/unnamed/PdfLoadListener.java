/* Stand-in for the PDF renderer's OnLoadCompleteListener. */
package unnamed;

public interface PdfLoadListener {
    void loadComplete(int pageCount);
}
