package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Cancel of the compress sheet: closes it, as ExtractImagesCancelListener does. */
public class CompressCancelListener extends ExtractImagesCancelListener {
    public CompressCancelListener(ToolsFragment fragment, String filePath, BottomSheetDialog dialog) {
        super(fragment, filePath, dialog);
    }
}
