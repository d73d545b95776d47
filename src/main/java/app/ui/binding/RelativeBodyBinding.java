/*
 * Wraps the relative_body layout and exposes two body text views, an image and a title inside a
 * RelativeLayout root. inflate creates the tree and calls bind. bind looks up the four children in
 * a fixed order: first body, second body, image, title. Only when all are present does it return a
 * binding; otherwise it throws with the resource name of the first id it could not resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class RelativeBodyBinding {
    private final RelativeLayout rootView;

    public final BelsavelBodyView firstBody;

    public final ImageView image;

    public final BelsavelBodyView secondBody;

    public final BelsavelTitleView title;

    private RelativeBodyBinding(RelativeLayout rootView, BelsavelBodyView firstBody,
            BelsavelBodyView secondBody, ImageView image, BelsavelTitleView title) {
        this.rootView = rootView;
        this.firstBody = firstBody;
        this.secondBody = secondBody;
        this.image = image;
        this.title = title;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RelativeBodyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation followed by a manual addView keeps the new root, not the parent, as
        // the argument to bind. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.relative_body, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeBodyBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.relative_body_first_body;
            BelsavelBodyView firstBody = ViewBindings.findChildViewById(rootView, id);
            if (firstBody != null) {
                // The second body is found under action_card_body_text and the title under
                // action_card_section_title. Example: first body and second body found but no
                // image, so id is relative_body_image when the block is left.
                id = R.id.action_card_body_text;
                BelsavelBodyView secondBody = ViewBindings.findChildViewById(rootView, id);
                if (secondBody != null) {
                    id = R.id.relative_body_image;
                    ImageView image = ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = R.id.action_card_section_title;
                        BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // Reached only with all four views non-null. The root cast to
                            // RelativeLayout happens last, so a missing child is reported before a
                            // wrong root type.
                            return new RelativeBodyBinding((RelativeLayout) rootView, firstBody, secondBody, image, title);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
