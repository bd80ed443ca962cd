/*
 * Sheet row for a six-column grid: passes 6 to ColumnClickListener, which applies it and dismisses
 * the sheet.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

public class ColumnSixClickListener extends ColumnClickListener {
    public ColumnSixClickListener(DocPDFMainActivity activity, BottomSheetDialog dialog) {
        super(activity, dialog, 6);
    }
}
