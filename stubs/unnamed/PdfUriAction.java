package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI;

// A PDF action of its type, handed on to pdfbox-android's PDActionURI.
public class PdfUriAction extends PDActionURI implements PdfAction {
    public PdfUriAction(PdfDictionary action) {
        super(action);
    }
}
