package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionGoTo;

// A PDF action of its type, handed on to pdfbox-android's PDActionGoTo.
public class PdfGoToAction extends PDActionGoTo implements PdfAction {
    public PdfGoToAction(PdfDictionary action) {
        super(action);
    }
}
