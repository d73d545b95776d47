/*
 * Binds the profile_item layout, rooted in a RelativeLayout, to seven typed child views. Two
 * inflate overloads lead to bind: the one-argument form delegates with no parent and no
 * attachment, and the three-argument form inflates and optionally attaches. bind resolves the
 * children by id in field order, then either returns a full binding or throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class ProfileItemBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final BelsavelLabelExtraLargeView nameLabel;

    @NonNull
    public final ImageView photoView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final BelsavelLabelDescriptionSmallView subtitleLabel;

    @NonNull
    public final BelsavelLabelExtraLargeView valueLabel;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final BelsavelLabelView badgeLabel;

    /**
     * nameLabel and valueLabel are both BelsavelLabelExtraLargeView, so swapping them in bind's
     * call would compile and bind each to the other's view.
     */
    private ProfileItemBinding(@NonNull RelativeLayout root,
            @NonNull BelsavelLabelExtraLargeView nameLabel, @NonNull ImageView photoView,
            @NonNull LinearLayout infoLayout, @NonNull BelsavelLabelDescriptionSmallView subtitleLabel,
            @NonNull BelsavelLabelExtraLargeView valueLabel, @NonNull CircleImageView avatar,
            @NonNull BelsavelLabelView badgeLabel) {
        this.root = root;
        this.nameLabel = nameLabel;
        this.photoView = photoView;
        this.infoLayout = infoLayout;
        this.subtitleLabel = subtitleLabel;
        this.valueLabel = valueLabel;
        this.avatar = avatar;
        this.badgeLabel = badgeLabel;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Delegates with no parent and no attachment. With a null parent the inflater builds no layout
     * parameters for the root, so those come from whichever container later adds it.
     */
    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the tree; parent only supplies layout parameters
        // here.
        View root = inflater.inflate(R.layout.profile_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Seven lookups in field order; the first one not found ends the block, and later ids are
     * never checked.
     */
    @NonNull
    public static ProfileItemBinding bind(@NonNull View rootView) {
        // On the first missing view, falls through to report its resource name.
        int id;
        missingId: {
            id = R.id.nameLabel;
            BelsavelLabelExtraLargeView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }

            id = R.id.photoView;
            ImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.subtitleLabel;
            BelsavelLabelDescriptionSmallView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.valueLabel;
            BelsavelLabelExtraLargeView valueLabel = ViewBindings.findChildViewById(rootView, id);
            if (valueLabel == null) {
                break missingId;
            }

            // Worked case: if avatar is absent, nameLabel through valueLabel were already found
            // and id is R.id.avatar at the break, so badgeLabel is never searched for.
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.badgeLabel;
            BelsavelLabelView badgeLabel = ViewBindings.findChildViewById(rootView, id);
            if (badgeLabel == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all seven lookups succeed; another root type
            // fails here with ClassCastException.
            return new ProfileItemBinding((RelativeLayout) rootView, nameLabel, photoView,
                    infoLayout, subtitleLabel, valueLabel, avatar, badgeLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
