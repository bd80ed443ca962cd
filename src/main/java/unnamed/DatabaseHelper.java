/*
 * Each getInstance call builds a new wrapper around the single PdfDatabaseHelper, so all wrappers
 * share its open count and connection. Every getDatabase call needs a matching closeDatabase.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

// The main screen's name for PdfDatabaseHelper
public class DatabaseHelper {
    public final PdfDatabaseHelper helper;

    private DatabaseHelper(PdfDatabaseHelper helper) {
        this.helper = helper;
    }

    public static DatabaseHelper getInstance(Context context) {
        return new DatabaseHelper(PdfDatabaseHelper.getInstance(context));
    }

    public SQLiteDatabase getDatabase() {
        return helper.openDatabase();
    }

    public void closeDatabase() {
        helper.closeDatabase();
    }

    /**
     * Closes the SQLiteOpenHelper itself, not just one counted open.
     */
    public void closeHelper() {
        helper.close();
    }
}
