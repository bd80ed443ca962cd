/*
 * A dialog button listener that dismisses the dialog and then opens a system settings screen for
 * this package. The action defaults to the app-details screen, and the second constructor lets
 * subclasses supply a different one.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

// "GOTO SETTINGS" of the Need Permissions dialog: opens this app's details, where denied
// permissions are granted
public class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final DocPDFMainActivity activity;
    public final String action;

    public OpenAppSettingsListener(DocPDFMainActivity activity) {
        this(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    public OpenAppSettingsListener(DocPDFMainActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The package: URI names this app, so the settings screen opens on its own entry.
        activity.startActivity(new Intent(action, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
