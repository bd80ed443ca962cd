package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionThread;

// A PDF action of its type, handed on to pdfbox-android's PDActionThread.
public class PdfThreadAction extends PDActionThread implements PdfAction {
    public PdfThreadAction(PdfDictionary action) {
        super(action);
    }
}
