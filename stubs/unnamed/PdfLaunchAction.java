package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionLaunch;

// A PDF action of its type, handed on to pdfbox-android's PDActionLaunch.
public class PdfLaunchAction extends PDActionLaunch implements PdfAction {
    public PdfLaunchAction(PdfDictionary action) {
        super(action);
    }
}
