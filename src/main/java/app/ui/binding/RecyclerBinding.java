/*
 * Wraps the recycler layout, a RelativeLayout root containing one required RecyclerView. inflate
 * builds it and calls bind, which needs only that single lookup and so reports a missing view
 * directly rather than through a labeled block.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class RecyclerBinding {
    private final RelativeLayout rootView;

    public final RecyclerView recyclerView;

    private RecyclerBinding(RelativeLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and added by hand so that bind receives the RelativeLayout root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerBinding bind(View rootView) {
        int id = R.id.recycler_recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        // The error message is built from the resource name of recycler_recycler_view. The root
        // cast after it throws ClassCastException if the root is not a RelativeLayout.
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new RecyclerBinding((RelativeLayout) rootView, recyclerView);
    }
}
