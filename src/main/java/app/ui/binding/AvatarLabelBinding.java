/*
 * Gives typed access to four child views of the avatar_label layout, whose root is a LinearLayout.
 * inflate builds the view tree and hands it straight to bind. bind looks up each child by id in a
 * fixed order, then either returns a binding holding all of them or throws on the first one it
 * cannot find. Callers reach the root through getRoot and the children through public final fields
 * that never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class AvatarLabelBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final BelsavelLabelView titleLabel;

    @NonNull
    public final BelsavelLabelDescriptionView descriptionLabel;

    @NonNull
    public final CircleImageView avatar;

    private AvatarLabelBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout,
            @NonNull BelsavelLabelView titleLabel, @NonNull BelsavelLabelDescriptionView descriptionLabel,
            @NonNull CircleImageView avatar) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleLabel = titleLabel;
        this.descriptionLabel = descriptionLabel;
        this.avatar = avatar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * without a check.
     */
    @NonNull
    public static AvatarLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the tree; parent, if given, only
        // supplies layout parameters for the root.
        View root = inflater.inflate(R.layout.avatar_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarLabelBinding bind(@NonNull View rootView) {
        // On the first missing view, falls through to report its resource name.
        int id;
        // Worked case: if description_label is absent, content_layout and avatar_title are found
        // first, and id holds R.id.description_label when break runs, so the message below names
        // that resource.
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.avatar_title;
            BelsavelLabelView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.description_label;
            BelsavelLabelDescriptionView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLabel == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root fails here with
            // ClassCastException, after all four lookups have passed.
            return new AvatarLabelBinding((LinearLayout) rootView, contentLayout, titleLabel,
                    descriptionLabel, avatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
