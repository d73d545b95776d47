package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.belsavel.belsavel.R;

import util.ViewFinder;

/**
 * Binding for R.layout.recycler_list: a RelativeLayout root with one required RecyclerView.
 */
public final class RecyclerListBinding {
    private final RelativeLayout root;
    public final RecyclerView recyclerView;

    private RecyclerListBinding(RelativeLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static RecyclerListBinding bind(View view) {
        int id;
        id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, R.id.recycler_view);
        if (recyclerView != null) {
            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new RecyclerListBinding((RelativeLayout) view, recyclerView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. It must be non-null if attachToParent is
        // true, since addView is called on it.
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
