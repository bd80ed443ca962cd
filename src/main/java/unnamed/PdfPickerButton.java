package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

// The main screen's open icon: lets the system's picker choose a PDF; the screen's
// onActivityResult (request 1) opens the pick
public class PdfPickerButton extends ImageView implements View.OnClickListener {
    public PdfPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/pdf");
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }
}
