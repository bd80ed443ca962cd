/* Stand-in for the PDF renderer's OnPageChangeListener (page is zero-based). */
package unnamed;

public interface PdfPageListener {
    void onPageChanged(int page, int pageCount);
}
