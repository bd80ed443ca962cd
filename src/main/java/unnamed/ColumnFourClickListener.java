/*
 * Sheet row for a four-column grid: passes 4 to ColumnClickListener, which applies it and
 * dismisses the sheet.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

public class ColumnFourClickListener extends ColumnClickListener {
    public ColumnFourClickListener(DocPDFMainActivity activity, BottomSheetDialog dialog) {
        super(activity, dialog, 4);
    }
}
