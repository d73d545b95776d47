/*
 * Binds the recycler_form layout, a RelativeLayout holding a RecyclerView and a form text field,
 * and throws naming whichever of the two is found missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;

import androidx.viewbinding.ViewBindings;

public final class RecyclerFormBinding {
    private final RelativeLayout root;
    /**
     * Filled from the form_recycler_view ID, which is checked before the text field.
     */
    public final RecyclerView recyclerView;
    /**
     * Filled from the field ID, looked up only once the RecyclerView has been found.
     */
    public final BelsavelFormTextField field;

    private RecyclerFormBinding(RelativeLayout root, RecyclerView recyclerView,
            BelsavelFormTextField field) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.field = field;
    }

    public static RecyclerFormBinding bind(View view) {
        int id;
        id = R.id.form_recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.form_recycler_view);
        if (recyclerView != null) {
            id = R.id.field;
            BelsavelFormTextField field = ViewBindings.findChildViewById(view, R.id.field);
            if (field != null) {
                // Both children exist at this point; a root that is not a RelativeLayout throws
                // ClassCastException here.
                return new RecyclerFormBinding((RelativeLayout) view, recyclerView, field);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RecyclerFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params at inflation. The manual attach below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.recycler_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
