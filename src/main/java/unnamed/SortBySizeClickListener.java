/*
 * Sort sheet row for size order: it saves "size" under prefs_sort_by and marks size while clearing
 * name and date, through SortClickListener.
 */
package unnamed;

import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

public class SortBySizeClickListener extends SortClickListener {
    public SortBySizeClickListener(DocPDFMainActivity activity, ImageView name, ImageView date, ImageView size, BottomSheetDialog dialog) {
        super(activity, "prefs_sort_by", "size", size, new ImageView[]{name, date, size}, dialog);
    }
}
