package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

// A row of the column sheet: switches the lists to a grid of that many columns and closes the sheet
public class ColumnClickListener implements View.OnClickListener {
    public final DocPDFMainActivity activity;
    public final BottomSheetDialog dialog;
    public final int columns;

    public ColumnClickListener(DocPDFMainActivity activity, BottomSheetDialog dialog, int columns) {
        this.activity = activity;
        this.dialog = dialog;
        this.columns = columns;
    }

    @Override
    public void onClick(View v) {
        activity.setGridColumns(columns);
        dialog.dismiss();
    }
}
