/*
 * Holds typed references to the section layout: a LinearLayout root with an action button, two
 * labels, a detail layout, a description view and a title view. inflate builds the tree and defers
 * to bind, which checks the six children in a fixed order and throws on the first one absent. The
 * root is exposed twice, through getRoot and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

import androidx.viewbinding.ViewBindings;

public final class SectionBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind fills both from the one root cast.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageButton actionButton;

    /**
     * titleLabel and subtitleLabel share the BelsavelLabelView class, so only their ids tell them
     * apart in bind.
     */
    @NonNull
    public final BelsavelLabelView titleLabel;

    @NonNull
    public final RelativeLayout detailLayout;

    @NonNull
    public final BelsavelLabelView subtitleLabel;

    @NonNull
    public final BelsavelSectionDescriptionView descriptionView;

    /**
     * A separate view class from titleLabel, found under section_title_view.
     */
    @NonNull
    public final BelsavelSectionTitleView titleView;

    /**
     * Private; bind is the only caller and passes the root twice, first as rootView and then as
     * contentLayout.
     */
    private SectionBinding(@NonNull final LinearLayout rootView,
            @NonNull final LinearLayout contentLayout, @NonNull final ImageButton actionButton,
            @NonNull final BelsavelLabelView titleLabel, @NonNull final RelativeLayout detailLayout,
            @NonNull final BelsavelLabelView subtitleLabel,
            @NonNull final BelsavelSectionDescriptionView descriptionView,
            @NonNull final BelsavelSectionTitleView titleView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.titleLabel = titleLabel;
        this.detailLayout = detailLayout;
        this.subtitleLabel = subtitleLabel;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated with the parent but not attached, so the root gets the parent's layout params
        // and is the view returned to bind.
        final View root = inflater.inflate(R.layout.section, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionBinding bind(@NonNull final View rootView) {
        // A missing view breaks out of the block with its id set.
        int id;
        missingId: {
            // Taken before any lookup: a root that is not a LinearLayout throws ClassCastException
            // at once, before any id is checked or reported.
            final LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.section_action_button;
            // The cast to ImageButton happens on assignment, so a differently typed view under
            // this id throws ClassCastException rather than counting as missing.
            final ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.section_title_label;
            final BelsavelLabelView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.section_detail_layout;
            final RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.section_subtitle_label;
            final BelsavelLabelView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.section_description_view;
            // Example: with the button, labels and detail layout present but
            // section_description_view absent, id is R.id.section_description_view at the break
            // and section_title_view is never looked up.
            final BelsavelSectionDescriptionView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.section_title_view;
            final BelsavelSectionTitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new SectionBinding((LinearLayout) rootView, contentLayout, actionButton,
                    titleLabel, detailLayout, subtitleLabel, descriptionView, titleView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
