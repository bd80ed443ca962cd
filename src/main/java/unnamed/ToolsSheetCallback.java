package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obbetra.pdfviewer.pdfreader.Activity.PDFDispalyActivity;

/** Takes the viewer's backdrop away once the tools sheet has been hidden (dragged down or tapped away). */
public class ToolsSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final PDFDispalyActivity activity;

    public ToolsSheetCallback(PDFDispalyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) activity.backgroundImage.setVisibility(View.GONE);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
