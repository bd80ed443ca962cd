/*
 * Saves the update response, marks the config ready and starts ads for the viewer activity.
 */
package unnamed;

import com.obbetra.pdfviewer.pdfreader.Activity.PDFDispalyActivity;

// The viewer's name for ConfigCheckRunnable
public class ConfigWaitRunnable extends ConfigCheckRunnable {
    public ConfigWaitRunnable(PDFDispalyActivity activity) {
        super(activity);
    }
}
