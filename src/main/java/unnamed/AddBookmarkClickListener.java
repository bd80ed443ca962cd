/*
 * Handles the add-bookmark dialog's positive button. It reads the viewer's current page and builds
 * a bookmarks row from the path, title and page. The row is inserted through the shared
 * PdfDatabaseHelper, and a confirmation toast follows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obbetra.pdfviewer.pdfreader.Activity.PDFDispalyActivity;
import com.obbetra.pdfviewer.pdfreader.R;

/**
 * OK of the add-bookmark dialog: saves the page shown now under the title typed. An empty title
 * becomes "Page n". page_number is zero-based, as in last_opened_page.
 */
public class AddBookmarkClickListener implements DialogInterface.OnClickListener {
    public final PDFDispalyActivity activity;
    public final Context context;
    public final String filePath;
    public final EditText input;

    public AddBookmarkClickListener(PDFDispalyActivity activity, Context context, String filePath, EditText input) {
        this.activity = activity;
        this.context = context;
        this.filePath = filePath;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int page = activity.pdfView.getCurrentPage();
        String title = input.getText().toString().trim();
        // Example: on view page index 4 with a blank title, the string is formatted with 5, the
        // number a reader sees.
        if (TextUtils.isEmpty(title)) title = context.getString(R.string.bookmark_page, page + 1);
        ContentValues values = new ContentValues();
        values.put("path", filePath);
        values.put("title", title);
        values.put("page_number", page);
        PdfDatabaseHelper helper = PdfDatabaseHelper.getInstance(context);
        helper.openDatabase().insert("bookmarks", null, values);
        // Balances the openDatabase above; the helper closes the connection only when its open
        // count returns to zero.
        helper.closeDatabase();
        Toast.makeText(context, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
    }
}
