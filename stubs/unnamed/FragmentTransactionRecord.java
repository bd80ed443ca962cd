// Hand-on to androidx.fragment.app.FragmentTransaction under the name the decompiled code uses.
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class FragmentTransactionRecord {
    public final FragmentTransaction transaction;

    public FragmentTransactionRecord(SupportFragmentManager fragmentManager) {
        transaction = fragmentManager.manager.beginTransaction();
    }

    public void addFragment(int containerId, Fragment fragment) {
        transaction.add(containerId, fragment);
    }

    // Puts the transaction on the back stack
    public void stage() {
        transaction.addToBackStack(null);
    }

    public void commit() {
        transaction.commit();
    }
}
