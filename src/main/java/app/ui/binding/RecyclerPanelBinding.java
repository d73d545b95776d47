/*
 * Binds the recycler_panel layout, a RelativeLayout whose only required child is a RecyclerView,
 * through the same inflate-then-bind path used by the other bindings here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.belsavel.belsavel.R;

import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding {
    private final RelativeLayout root;
    public final RecyclerView recyclerView;

    private RecyclerPanelBinding(RelativeLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static RecyclerPanelBinding bind(View view) {
        int id;
        id = R.id.panel_recycler_view;
        // The panel_recycler_view ID is the only child bind checks.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.panel_recycler_view);
        if (recyclerView != null) {
            // The root is cast to RelativeLayout only when the RecyclerView is found; another root
            // type throws ClassCastException.
            return new RecyclerPanelBinding((RelativeLayout) view, recyclerView);
        }
        // With a single lookup, id is always panel_recycler_view here.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so parent provides layout params only; the attach below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.recycler_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
