/*
 * Sheet row for a three-column grid: passes 3 to ColumnClickListener, which applies it and
 * dismisses the sheet.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

public class ColumnThreeClickListener extends ColumnClickListener {
    public ColumnThreeClickListener(DocPDFMainActivity activity, BottomSheetDialog dialog) {
        super(activity, dialog, 3);
    }
}
