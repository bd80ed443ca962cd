package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionMovie;

// A PDF action of its type, handed on to pdfbox-android's PDActionMovie.
public class PdfMovieAction extends PDActionMovie implements PdfAction {
    public PdfMovieAction(PdfDictionary action) {
        super(action);
    }
}
