/*
 * Sort sheet row for name order: it saves "name" under prefs_sort_by and marks name while clearing
 * date and size, through SortClickListener.
 */
package unnamed;

import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

public class SortByNameClickListener extends SortClickListener {
    public SortByNameClickListener(DocPDFMainActivity activity, ImageView name, ImageView date, ImageView size, BottomSheetDialog dialog) {
        super(activity, "prefs_sort_by", "name", name, new ImageView[]{name, date, size}, dialog);
    }
}
