/*
 * Wraps a header RelativeLayout with a primary button, a title, a divider and a back button. It
 * has only a bind entry point, which CoordinatorLayoutBinding uses for its header view. bind
 * checks the four children in order and throws naming the first id missing. rootContainer is the
 * root itself, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class RelativeButtonBinding {
    private final RelativeLayout rootView;

    public final ImageButton backButton;

    /**
     * Typed as a plain View, so any view class under fab_image_divider satisfies the lookup.
     */
    public final View divider;

    public final BelsavelPrimaryButton primaryButton;

    public final BelsavelTitleView titleView;

    private RelativeButtonBinding(RelativeLayout rootView, RelativeLayout rootContainer,
            BelsavelPrimaryButton primaryButton, BelsavelTitleView titleView, View divider,
            ImageButton backButton) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.primaryButton = primaryButton;
        this.titleView = titleView;
        this.divider = divider;
        this.backButton = backButton;
    }

    /**
     * Assigned from the same root cast as rootView, not from a separate lookup.
     */
    public final RelativeLayout rootContainer;

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RelativeButtonBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        missingId: {
            // The cast precedes all lookups, so a non-RelativeLayout root throws
            // ClassCastException before any missing child is reported.
            RelativeLayout rootContainer = (RelativeLayout) rootView;
            // Order is primary button, title, divider, back button. For example, a layout lacking
            // only back_button leaves id at back_button, and that resource name ends up in the
            // message.
            id = R.id.field_dialog_action_button;
            BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = R.id.relative_button_title_view;
                BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = R.id.fab_image_divider;
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = R.id.back_button;
                        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
                        if (backButton != null) {
                            return new RelativeButtonBinding((RelativeLayout) rootView, rootContainer, primaryButton, titleView, divider, backButton);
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
