package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** "GOTO SETTINGS" of the Need Permissions dialog: opens the all-files-access setting for this app. */
public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public ToolsFragment fragment;

    public OpenSettingsListener(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.fromParts("package", fragment.activity.getPackageName(), null)));
    }
}
