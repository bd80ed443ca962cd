// Hand-on to androidx.appcompat's ActionBarDrawerToggle: the same fields and steps, open to the
// activity, which inlines syncState() and the indicator setters on them.
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obbetra.pdfviewer.pdfreader.R;

public class DrawerToggle implements DrawerLayout.DrawerListener {
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public boolean drawerIndicatorEnabled = true;
    public DrawerArrowDrawable slider;
    public int closeDrawerContentDesc = R.string.drawer_close;
    public int openDrawerContentDesc = R.string.drawer_open;
    public Drawable homeAsUpIndicator;
    public Delegate delegate;
    public View.OnClickListener navigationClickListener;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        slider = new DrawerArrowDrawable(toolbar.getContext());
        delegate = new Delegate(toolbar.getNavigationIcon());
        // As the library's toggle: the arrow opens/closes the drawer, the plain icon hands on.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerIndicatorEnabled) {
                    if (DrawerToggle.this.drawerLayout.isDrawerVisible(android.view.Gravity.START))
                        DrawerToggle.this.drawerLayout.closeDrawers();
                    else
                        DrawerToggle.this.drawerLayout.openDrawer(android.view.Gravity.START);
                } else if (navigationClickListener != null) {
                    navigationClickListener.onClick(v);
                }
            }
        });
    }

    public final void setPosition(float position) {
        // Open, the arrow points back; closed, it is the burger again.
        if (position == 1f)
            slider.setVerticalMirror(true);
        else if (position == 0f)
            slider.setVerticalMirror(false);
        slider.setProgress(position);
    }

    public final void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        toolbar.setNavigationContentDescription(contentDescRes);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(drawerIndicatorEnabled ? Math.min(1f, Math.max(0f, slideOffset)) : 0f);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    // The toolbar delegate: the theme's up indicator is the icon the toolbar came with.
    public static class Delegate {
        public final Drawable themeUpIndicator;

        public Delegate(Drawable themeUpIndicator) {
            this.themeUpIndicator = themeUpIndicator;
        }

        public final Drawable getThemeUpIndicator() {
            return themeUpIndicator;
        }
    }
}
