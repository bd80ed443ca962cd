/*
 * A thin wrapper over PdfDatabaseHelper: add records a path as the newest history entry, replacing
 * any existing row for it.
 */
package unnamed;

import android.content.Context;

// The tools' name for the opened-files history in PdfDatabaseHelper
public class FileHistory {
    public final PdfDatabaseHelper helper;

    private FileHistory(PdfDatabaseHelper helper) {
        this.helper = helper;
    }

    public static FileHistory getInstance(Context context) {
        return new FileHistory(PdfDatabaseHelper.getInstance(context));
    }

    public void add(String path) {
        helper.updateFileEntry(path);
    }
}
