package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionJavaScript;

// A PDF action of its type, handed on to pdfbox-android's PDActionJavaScript.
public class PdfJavaScriptAction extends PDActionJavaScript implements PdfAction {
    public PdfJavaScriptAction(PdfDictionary action) {
        super(action);
    }
}
