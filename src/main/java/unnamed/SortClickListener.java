package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;
import com.obbetra.pdfviewer.pdfreader.R;

import org.greenrobot.eventbus.EventBus;

// A row of the sort sheet: moves the mark, saves the choice, re-sorts the lists and closes the sheet
public class SortClickListener implements View.OnClickListener {
    public final DocPDFMainActivity activity;
    public final String key, value;
    public final ImageView chosen;
    public final ImageView[] radios;
    public final BottomSheetDialog dialog;

    public SortClickListener(DocPDFMainActivity activity, String key, String value, ImageView chosen, ImageView[] radios, BottomSheetDialog dialog) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.chosen = chosen;
        this.radios = radios;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        for (ImageView radio : radios)
            radio.setImageResource(radio == chosen ? R.drawable.ic_radio_button_blue : android.R.drawable.radiobutton_off_background);
        activity.prefs.edit().putString(key, value).apply();
        if (key.equals("prefs_sort_by"))
            activity.sortBy = value;
        else
            activity.sortOrder = value;
        // The lists reload on this event, reading the new order from the activity.
        EventBus.getDefault().post(new ViewModeChangedEvent());
        dialog.dismiss();
    }
}
