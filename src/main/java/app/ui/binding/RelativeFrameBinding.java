/*
 * Wraps the relative_frame layout, a RelativeLayout root holding a LinearLayout content area and a
 * FrameLayout. inflate creates the tree and calls bind. bind resolves the two children in order
 * and throws with the resource name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class RelativeFrameBinding {
    private final RelativeLayout rootView;

    public final FrameLayout frame;

    public final LinearLayout linearContent;

    private RelativeFrameBinding(RelativeLayout rootView, LinearLayout linearContent,
            FrameLayout frame) {
        this.rootView = rootView;
        this.linearContent = linearContent;
        this.frame = frame;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RelativeFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the new RelativeLayout. A manual addView
        // follows, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.relative_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeFrameBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        missingId: {
            // The linear content is checked before the frame. If both are absent, only
            // linear_content is reported, because the frame lookup never runs.
            id = R.id.linear_content;
            LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
            if (linearContent != null) {
                id = R.id.relative_frame_frame;
                FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                if (frame != null) {
                    // The root is cast to RelativeLayout only after both children are found.
                    return new RelativeFrameBinding((RelativeLayout) rootView, linearContent, frame);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
