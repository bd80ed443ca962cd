package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Cancel of the split sheet: closes it, as ExtractImagesCancelListener does. */
public class SplitCancelListener extends ExtractImagesCancelListener {
    public SplitCancelListener(ToolsFragment fragment, String filePath, BottomSheetDialog dialog) {
        super(fragment, filePath, dialog);
    }
}
