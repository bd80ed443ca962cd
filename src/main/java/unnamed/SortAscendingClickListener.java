/*
 * Sort sheet row for ascending order: it saves "ascending" under prefs_sort_order and marks asc
 * while clearing desc, all through SortClickListener's click.
 */
package unnamed;

import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

public class SortAscendingClickListener extends SortClickListener {
    public SortAscendingClickListener(DocPDFMainActivity activity, ImageView asc, ImageView desc, BottomSheetDialog dialog) {
        super(activity, "prefs_sort_order", "ascending", asc, new ImageView[]{asc, desc}, dialog);
    }
}
