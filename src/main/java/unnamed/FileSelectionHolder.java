package unnamed;

import android.net.Uri;

/** A file chosen elsewhere for the tools; ToolsFragment prefers it to its PRE_SELECTED_PDF_PATH argument. */
public class FileSelectionHolder {
    public static Uri selectedUri;
}
