package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionEmbeddedGoTo;

// A PDF action of its type, handed on to pdfbox-android's PDActionEmbeddedGoTo.
public class PdfEmbeddedGoToAction extends PDActionEmbeddedGoTo implements PdfAction {
    public PdfEmbeddedGoToAction(PdfDictionary action) {
        super(action);
    }
}
