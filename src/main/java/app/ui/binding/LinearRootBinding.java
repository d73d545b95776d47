/*
 * Wraps the linear_root layout, which has no required children. The root LinearLayout is exposed
 * both through getRoot and as rootLayout, which are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import fr.belsavel.belsavel.R;

public final class LinearRootBinding {
    private final LinearLayout rootView;

    public final LinearLayout rootLayout;

    private LinearRootBinding(LinearLayout rootView, LinearLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LinearRootBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.linear_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearRootBinding bind(View rootView) {
        // A null root is rejected with a NullPointerException carrying the text rootView.
        // Otherwise the only check is the cast below, which throws ClassCastException for a
        // non-LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout rootLayout = (LinearLayout) rootView;
        return new LinearRootBinding(rootLayout, rootLayout);
    }
}
