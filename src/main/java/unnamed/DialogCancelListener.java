package unnamed;

import android.content.DialogInterface;

/** "Cancel" of the Need Permissions dialog. */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
