/*
 * Wraps the coordinator_layout tree and exposes three sub-bindings: scroll content, header and
 * footer. Each is built by passing the found child view to the matching class's bind. Lookups run
 * in order (scroll content, header, footer), and a nested binding is created as soon as its view
 * is found. A failure therefore comes either from a nested bind, for a view inside that child, or
 * from this class's own missing-id exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class CoordinatorLayoutBinding {
    private final CoordinatorLayout rootView;

    public final MapBinding footer;

    public final RelativeButtonBinding header;

    public final NestedScrollBinding scrollContent;

    private CoordinatorLayoutBinding(CoordinatorLayout rootView, NestedScrollBinding scrollContent,
            RelativeButtonBinding header, MapBinding footer) {
        this.rootView = rootView;
        this.scrollContent = scrollContent;
        this.header = header;
        this.footer = footer;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static CoordinatorLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and added by hand, so bind always receives the inflated
        // coordinator layout. parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.coordinator_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CoordinatorLayoutBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.scroll_content;
            View scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent != null) {
                // The nested bind runs before the header is even looked up. If it throws, that
                // exception propagates and the header and footer are never checked.
                NestedScrollBinding binding_scrollContent = NestedScrollBinding.bind(scrollContent);
                id = R.id.coordinator_layout_header;
                View header = ViewBindings.findChildViewById(rootView, id);
                if (header != null) {
                    RelativeButtonBinding binding_header = RelativeButtonBinding.bind(header);
                    id = R.id.coordinator_layout_footer;
                    View footer = ViewBindings.findChildViewById(rootView, id);
                    if (footer != null) {
                        MapBinding binding_footer = MapBinding.bind(footer);
                        // Reached only when all three children exist. The root must be a
                        // CoordinatorLayout, or the cast throws ClassCastException.
                        return new CoordinatorLayoutBinding((CoordinatorLayout) rootView, binding_scrollContent, binding_header, binding_footer);
                    }
                    // Each break leaves id holding the lookup that just failed. For example,
                    // footer missing means coordinator_layout_footer is reported, and the two
                    // nested bindings already built are discarded.
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
