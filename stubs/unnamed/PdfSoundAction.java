package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionSound;

// A PDF action of its type, handed on to pdfbox-android's PDActionSound.
public class PdfSoundAction extends PDActionSound implements PdfAction {
    public PdfSoundAction(PdfDictionary action) {
        super(action);
    }
}
