/* Stand-in for the PDF renderer's FitPolicy: fit pages to the view's width or its height. */
package unnamed;

public enum PageFitMode {
    WIDTH, HEIGHT
}
