package unnamed;

import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionImportData;

// A PDF action of its type, handed on to pdfbox-android's PDActionImportData.
public class PdfImportDataAction extends PDActionImportData implements PdfAction {
    public PdfImportDataAction(PdfDictionary action) {
        super(action);
    }
}
