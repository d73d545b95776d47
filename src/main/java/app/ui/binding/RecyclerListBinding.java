/*
 * Gives typed access to two list layouts: the outer class binds recycler_list, a RelativeLayout
 * with a RecyclerView and an empty-state view, and the nested ServiceProvider binds
 * view_service_provider, a FrameLayout with a content layout and a RecyclerView. Each type's
 * inflate creates the tree unattached, adds it to parent if asked, and passes the root to its own
 * bind. bind returns an instance only when all its required children are found and otherwise
 * throws NullPointerException naming a missing ID. The two classes share no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;

public final class RecyclerListBinding {
    private final RelativeLayout root;
    /**
     * Filled from the recycler_view ID.
     */
    public final RecyclerView recyclerView;
    /** Shown in place of the list when it has nothing to show. */
    public final View emptyView;

    private RecyclerListBinding(RelativeLayout root, RecyclerView recyclerView, View emptyView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    /**
     * Unlike the other bindings here, both lookups run before either result is checked. empty_view
     * is typed as plain View, so any view class with that ID is accepted and no type mismatch can
     * occur for it.
     */
    public static RecyclerListBinding bind(View view) {
        int id;
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
        View emptyView = ViewBindings.findChildViewById(view, R.id.empty_view);
        if (recyclerView != null && emptyView != null) {
            // The RelativeLayout cast runs only once both children are known to exist.
            return new RecyclerListBinding((RelativeLayout) view, recyclerView, emptyView);
        }
        // id starts as recycler_view. It is switched only when the list was found, which means the
        // empty view is what is missing. If both are null, the message names recycler_view. For
        // example, with a RecyclerView present and no empty_view, the message names empty_view.
        if (recyclerView != null) {
            id = R.id.empty_view;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching happens on the next lines only when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Binding of the layout file
     * {@code R.layout.view_service_provider}.
     */
    public static final class ServiceProvider {

        @NonNull
        private final FrameLayout rootView;

        @NonNull
        public final LinearLayout contentLayout;

        @NonNull
        public final RecyclerView recyclerView;

        private ServiceProvider(@NonNull FrameLayout rootView,
                                    @NonNull LinearLayout contentLayout,
                                    @NonNull RecyclerView recyclerView) {
            this.rootView = rootView;
            this.contentLayout = contentLayout;
            this.recyclerView = recyclerView;
        }

        /**
         * Returns the FrameLayout at the top of the view_service_provider tree.
         */
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }

        /**
         * Inflate layout {@code R.layout.view_service_provider} for
         * the provided {@code inflater} and {@code parent},
         * optionally with a flag {@code attachToParent}.
         */
        @NonNull
        public static ServiceProvider inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
            // parent is @Nullable here, but if it is null and attachToParent is true, the
            // following addView throws NullPointerException.
            View root = inflater.inflate(R.layout.view_service_provider, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            // Resolves to ServiceProvider.bind, since the nested class's own bind shadows the
            // outer RecyclerListBinding.bind.
            return bind(root);
        }

        /**
         * Bind {@code rootView} to the known layout file
         * {@code R.layout.view_service_provider}.
         */
        @NonNull
        public static ServiceProvider bind(@NonNull View rootView) {
            // Each failed lookup breaks out of the labeled block with id still holding the ID just
            // tried. content_layout is checked first, so it is reported when both are missing.
            int id;
            missingId: {
                id = R.id.content_layout;
                LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout == null) {
                    break missingId;
                }

                id = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView == null) {
                    break missingId;
                }

                // Reached only when both children exist; a root that is not a FrameLayout fails
                // with ClassCastException.
                return new ServiceProvider((FrameLayout) rootView, contentLayout, recyclerView);
            }
            // The local missingId holds the resource name. Java keeps it apart from the block
            // label of the same name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
