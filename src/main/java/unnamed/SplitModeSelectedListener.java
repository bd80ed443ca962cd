package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Spinner of the split sheet (@array/split_modes): 0 "Page range" needs the from/to fields,
 * 1 "Every page apart" needs none. The mode goes into splitPosition[0] for SplitClickListener.
 */
public class SplitModeSelectedListener implements AdapterView.OnItemSelectedListener {
    public int[] splitPosition;
    public EditText splitFrom, splitTo;

    public SplitModeSelectedListener(int[] splitPosition, EditText splitFrom, EditText splitTo) {
        this.splitPosition = splitPosition;
        this.splitFrom = splitFrom;
        this.splitTo = splitTo;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        splitPosition[0] = position;
        splitFrom.setEnabled(position == 0);
        splitTo.setEnabled(position == 0);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
