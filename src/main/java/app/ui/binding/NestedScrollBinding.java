/*
 * Wraps a NestedScrollView subtree holding an image and a LinearLayout content area. It is built
 * only through bind, which CoordinatorLayoutBinding calls with its scroll_content view. The scroll
 * view field is the root itself, and the two children are found by id in order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class NestedScrollBinding {
    private final NestedScrollView rootView;

    public final LinearLayout content;

    public final ImageView image;

    public final NestedScrollView scrollView;

    private NestedScrollBinding(NestedScrollView rootView, NestedScrollView scrollView,
            ImageView image, LinearLayout content) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.image = image;
        this.content = content;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static NestedScrollBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        missingId: {
            // The cast runs first, so a root of another type fails before any child lookup.
            // scrollView and rootView refer to the same object.
            NestedScrollView scrollView = (NestedScrollView) rootView;
            // Image first, then content. If only the content is absent, id is
            // nested_scroll_content when the block exits, and that name appears in the exception.
            id = R.id.nested_scroll_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.nested_scroll_content;
                LinearLayout content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    return new NestedScrollBinding((NestedScrollView) rootView, scrollView, image, content);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
