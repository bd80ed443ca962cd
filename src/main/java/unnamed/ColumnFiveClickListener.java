/*
 * Sheet row for a five-column grid: passes 5 to ColumnClickListener, which applies it and
 * dismisses the sheet.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

public class ColumnFiveClickListener extends ColumnClickListener {
    public ColumnFiveClickListener(DocPDFMainActivity activity, BottomSheetDialog dialog) {
        super(activity, dialog, 5);
    }
}
