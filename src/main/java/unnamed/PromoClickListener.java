/*
 * Click listener that opens promoInfo.storeLink with ACTION_VIEW through the main screen activity.
 * The system chooses which app handles the link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;

// Opens the promoted app's store link
public class PromoClickListener implements View.OnClickListener {
    public final DocPDFMainActivity activity;
    public final PromoInfo promoInfo;

    public PromoClickListener(DocPDFMainActivity activity, PromoInfo promoInfo) {
        this.activity = activity;
        this.promoInfo = promoInfo;
    }

    @Override
    public void onClick(View v) {
        // The link is read when clicked, so a later change to storeLink takes effect.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promoInfo.storeLink)));
    }
}
