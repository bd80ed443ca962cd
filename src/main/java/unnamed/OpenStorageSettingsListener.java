package unnamed;

import android.provider.Settings;

import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

// "GOTO SETTINGS" on API 30+: opens this app's all-files-access setting
public class OpenStorageSettingsListener extends OpenAppSettingsListener {
    public OpenStorageSettingsListener(DocPDFMainActivity activity) {
        super(activity, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
    }
}
