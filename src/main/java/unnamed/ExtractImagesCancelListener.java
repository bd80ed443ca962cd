package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Cancel button of a tool's sheet: closes it without running the tool. */
public class ExtractImagesCancelListener implements View.OnClickListener {
    public BottomSheetDialog dialog;

    public ExtractImagesCancelListener(ToolsFragment fragment, String filePath, BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
