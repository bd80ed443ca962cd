package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionHide;

// A PDF action of its type, handed on to pdfbox-android's PDActionHide.
public class PdfHideAction extends PDActionHide implements PdfAction {
    public PdfHideAction(PdfDictionary action) {
        super(action);
    }
}
