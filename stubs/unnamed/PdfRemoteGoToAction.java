package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionRemoteGoTo;

// A PDF action of its type, handed on to pdfbox-android's PDActionRemoteGoTo.
public class PdfRemoteGoToAction extends PDActionRemoteGoTo implements PdfAction {
    public PdfRemoteGoToAction(PdfDictionary action) {
        super(action);
    }
}
