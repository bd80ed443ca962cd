// Hand-on to androidx.fragment.app.FragmentTransaction under the name the decompiled code uses.
package unnamed;

import androidx.fragment.app.FragmentTransaction;

public class FragmentTransactionRecord {
    public final FragmentTransaction transaction;

    public FragmentTransactionRecord(SupportFragmentManager fragmentManager) {
        transaction = fragmentManager.manager.beginTransaction();
    }

    // Keeps the transaction off the back stack: the viewer's back press closes the tools sheet
    // itself, and a fragment left on the stack would take a later back press that should leave
    public void stage() {
        transaction.disallowAddToBackStack();
    }

    public void commit() {
        transaction.commit();
    }
}
