package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionResetForm;

// A PDF action of its type, handed on to pdfbox-android's PDActionResetForm.
public class PdfResetFormAction extends PDActionResetForm implements PdfAction {
    public PdfResetFormAction(PdfDictionary action) {
        super(action);
    }
}
