package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionSubmitForm;

// A PDF action of its type, handed on to pdfbox-android's PDActionSubmitForm.
public class PdfSubmitFormAction extends PDActionSubmitForm implements PdfAction {
    public PdfSubmitFormAction(PdfDictionary action) {
        super(action);
    }
}
