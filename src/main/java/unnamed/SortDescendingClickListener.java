/*
 * Sort sheet row for descending order: it saves "descending" under prefs_sort_order and marks desc
 * while clearing asc, through SortClickListener's click.
 */
package unnamed;

import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

public class SortDescendingClickListener extends SortClickListener {
    public SortDescendingClickListener(DocPDFMainActivity activity, ImageView asc, ImageView desc, BottomSheetDialog dialog) {
        super(activity, "prefs_sort_order", "descending", desc, new ImageView[]{asc, desc}, dialog);
    }
}
