/*
 * Hand-on to Balloon: the body of its show call, posted on the anchor so that it runs once the
 * anchor is laid out. It shows the balloon above the anchor.
 */
package unnamed;

import android.view.View;

import com.skydoves.balloon.Balloon;

public class BalloonShowTask implements Runnable {
    private final Balloon balloon;
    private final View anchor;
    private final int xOff, yOff;

    public BalloonShowTask(Balloon balloon, View mainAnchor, View[] anchors, Balloon shown, View anchor, int xOff, int yOff) {
        this.balloon = shown;
        this.anchor = anchor;
        this.xOff = xOff;
        this.yOff = yOff;
    }

    @Override
    public void run() {
        balloon.showAlignTop(anchor, xOff, yOff);
    }
}
