package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obbetra.pdfviewer.pdfreader.Activity.PDFDispalyActivity;
import com.obbetra.pdfviewer.pdfreader.R;

/**
 * OK of the jump-to-page dialog. It is set on the button itself rather than given to the builder,
 * so a number outside the document can be refused while the dialog stays open.
 */
public class JumpToPageClickListener implements View.OnClickListener {
    public final EditText input;
    public final AlertDialog dialog;
    public final PDFDispalyActivity activity;

    public JumpToPageClickListener(EditText input, AlertDialog dialog, PDFDispalyActivity activity) {
        this.input = input;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int pageCount = activity.pdfView.getPageCount();
        int page;
        try {
            // The phone keypad also offers characters such as + and *, so a number may not parse
            page = Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1 || page > pageCount) {
            Toast.makeText(activity, activity.getString(R.string.invalid_page_number, pageCount), Toast.LENGTH_SHORT).show();
            return;
        }
        // The user counts from 1, the view from 0
        activity.pdfView.jumpTo(page - 1, true);
        dialog.dismiss();
    }
}
