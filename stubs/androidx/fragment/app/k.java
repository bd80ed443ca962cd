// Hand-on to androidx.fragment.app.Fragment under the short names the decompiled ToolsFragment
// uses: the real lifecycle calls reach the short-named callbacks, and the short-named calls reach
// the real Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class k extends Fragment {
    // The Fragment's "called through to super" flag, which the subclass sets itself
    public boolean X;
    // The arguments, as getArguments() gives them when the fragment is created
    public Bundle z;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        z = getArguments();
        M(savedInstanceState);
    }

    public void M(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return O(inflater, container, savedInstanceState);
    }

    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        K(requestCode, resultCode, data);
    }

    public void K(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Q();
    }

    public void Q() {
        X = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        U();
    }

    public void U() {
        X = true;
    }

    public final FragmentActivity v() {
        return getActivity();
    }

    public final Context x() {
        return getContext();
    }

    public final String B(int resId) {
        return getString(resId);
    }

    public final void e0(Bundle arguments) {
        setArguments(arguments);
    }

    public final void i0(Intent intent) {
        startActivity(intent);
    }
}
