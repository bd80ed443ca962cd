/*
 * Stand-in for the PDF renderer's Constants: dimAmount is its thumbnail ratio (0-1), the scale at
 * which pages are first drawn. The renderer stand-in draws no pages, so nothing reads it here.
 */
package unnamed;

public class DimSettings {
    public static float dimAmount;
}
