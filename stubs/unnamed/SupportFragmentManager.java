// Hand-on to androidx.fragment.app.FragmentManager under the name the decompiled code uses.
package unnamed;

import androidx.fragment.app.FragmentManager;

public class SupportFragmentManager {
    public final FragmentManager manager;

    public SupportFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }
}
