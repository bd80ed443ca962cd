/*
 * Checks the split sheet's choice and then starts a SplitTask. The mode is read from
 * splitPosition[0], a one-element array that SplitModeSelectedListener writes, so both listeners
 * share it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Done button of the split sheet. A page range must lie within 1..totalPages with from <= to;
 * otherwise the sheet stays open with a toast.
 */
public class SplitClickListener implements View.OnClickListener {
    public ToolsFragment fragment;
    public int[] splitPosition;
    public String filePath;
    public BottomSheetDialog dialog;
    public EditText splitFrom, splitTo;
    public int totalPages;

    public SplitClickListener(ToolsFragment fragment, int[] splitPosition, String filePath, BottomSheetDialog dialog,
                              EditText splitFrom, int totalPages, EditText splitTo) {
        this.fragment = fragment;
        this.splitPosition = splitPosition;
        this.filePath = filePath;
        this.dialog = dialog;
        this.splitFrom = splitFrom;
        this.totalPages = totalPages;
        this.splitTo = splitTo;
    }

    @Override
    public final void onClick(View view) {
        // Mode 1 skips the check and keeps the whole range 1..totalPages.
        int from = 1, to = totalPages;
        if (splitPosition[0] == 0) {
            try {
                from = Integer.parseInt(splitFrom.getText().toString());
                to = Integer.parseInt(splitTo.getText().toString());
            } catch (NumberFormatException e) {
                from = 0; // an empty field is out of range too
            }
            // With totalPages 10, from 3 to 12 or from 5 to 2 shows the toast and keeps the sheet
            // open; from 3 to 7 passes.
            if (from < 1 || to > totalPages || from > to) {
                Toast.makeText(fragment.activity, "Enter pages from 1 to " + totalPages, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The sheet closes first, and the task then shows the progress overlay.
        dialog.dismiss();
        new SplitTask(fragment, filePath, splitPosition[0], from, to).execute();
    }
}
