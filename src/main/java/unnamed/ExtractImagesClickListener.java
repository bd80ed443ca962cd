/*
 * Handles the sheet's done button. It commits the quality that the radio listener put in the
 * editor, closes the sheet, and starts ExtractImagesTask with q[0].
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Done button of the image-quality sheet: keeps the chosen quality and extracts the photos at it. */
public class ExtractImagesClickListener implements View.OnClickListener {
    public ToolsFragment fragment;
    public SharedPreferences.Editor editor;
    public String filePath;
    /**
     * A one-element array shared with ImageQualityChangeListener, which writes the chosen quality
     * into it; it is read only at click time.
     */
    public int[] q;
    public BottomSheetDialog dialog;

    public ExtractImagesClickListener(ToolsFragment fragment, SharedPreferences.Editor editor, String filePath, int[] q, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.editor = editor;
        this.filePath = filePath;
        this.q = q;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        editor.apply();
        dialog.dismiss();
        new ExtractImagesTask(fragment, filePath, q[0]).execute();
    }
}
