package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Done button of the compress sheet: keeps the chosen quality and compresses at it. */
public class CompressClickListener extends ExtractImagesClickListener {
    public CompressClickListener(ToolsFragment fragment, SharedPreferences.Editor editor, String filePath, int[] q, BottomSheetDialog dialog) {
        super(fragment, editor, filePath, q, dialog);
    }

    @Override
    public final void onClick(View view) {
        editor.apply();
        dialog.dismiss();
        new CompressTask(fragment, filePath, q[0]).execute();
    }
}
