/*
 * Sheet row for a two-column grid: passes 2 to ColumnClickListener, which applies it and dismisses
 * the sheet.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

public class ColumnTwoClickListener extends ColumnClickListener {
    public ColumnTwoClickListener(DocPDFMainActivity activity, BottomSheetDialog dialog) {
        super(activity, dialog, 2);
    }
}
