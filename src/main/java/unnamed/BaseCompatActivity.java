package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

// The activities' common base: AppCompat under the names the activities call
public class BaseCompatActivity extends AppCompatActivity {

    // Null when no toolbar has been set as the action bar
    public CompatActionBar getCompatActionBar() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new CompatActionBar(actionBar);
    }

    public void setSupportToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void setCompatActionBar(Toolbar toolbar) {
        setSupportToolbar(toolbar);
    }

    public SupportFragmentManager getFragmentManagerCompat() {
        return new SupportFragmentManager(getSupportFragmentManager());
    }
}
