package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionNamed;

// A PDF action of its type, handed on to pdfbox-android's PDActionNamed.
public class PdfNamedAction extends PDActionNamed implements PdfAction {
    public PdfNamedAction(PdfDictionary action) {
        super(action);
    }
}
