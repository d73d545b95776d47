/*
 * Holds typed references to the views of the dialog_scrollview layout, whose root is a ScrollView.
 * inflate builds the layout and hands its root to bind. bind looks up eleven required child views
 * by ID in a fixed order, then either returns a binding holding all of them or throws, naming the
 * first ID it could not find. Instances are immutable and are created only through bind, so
 * callers read the public final fields directly once either factory returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

/**
 * This class represents a view binding for a dialog scroll view.
 */
public final class DialogScrollBinding {

    /**
     * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * A child CardView looked up by R.id.card; the root here is a ScrollView, so this card is
     * never the root itself.
     */
    @NonNull
    public final CardView card;

    @NonNull
    public final BelsavelDialogButton positiveButton;

    @NonNull
    public final BelsavelDialogButton negativeButton;

    @NonNull
    public final BelsavelBodyView bodyView;

    /**
     * Shares the BelsavelBodyView type with bodyView; the two are told apart only by the ID each
     * was found under in bind.
     */
    @NonNull
    public final BelsavelBodyView secondaryBodyView;

    @NonNull
    public final BelsavelTitleView titleView;

    @NonNull
    public final BelsavelTitleView subtitleView;

    @NonNull
    public final BelsavelLabelView firstLabel;

    @NonNull
    public final BelsavelLabelView secondLabel;

    @NonNull
    public final BelsavelDialogTitleView dialogTitle;

    /**
     * Private so that bind is the only way to build an instance, which is what lets every field be
     * marked non-null: bind reaches this constructor only after all eleven lookups succeed.
     */
    private DialogScrollBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView,
                                @NonNull CardView card,
                                @NonNull BelsavelDialogButton positiveButton,
                                @NonNull BelsavelDialogButton negativeButton,
                                @NonNull BelsavelBodyView bodyView,
                                @NonNull BelsavelBodyView secondaryBodyView,
                                @NonNull BelsavelTitleView titleView,
                                @NonNull BelsavelTitleView subtitleView,
                                @NonNull BelsavelLabelView firstLabel,
                                @NonNull BelsavelLabelView secondLabel,
                                @NonNull BelsavelDialogTitleView dialogTitle) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.card = card;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.bodyView = bodyView;
        this.secondaryBodyView = secondaryBodyView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.dialogTitle = dialogTitle;
    }

    /**
     * Returns the root view of this binding.
     *
     * @return The root view.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of this binding and inflates its layout.
     *
     * @param inflater The layout inflater.
     * @param parent   The parent view group.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return The new instance of this binding.
     */
    @NonNull
    public static DialogScrollBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater give the root layout params
        // from parent without attaching it; attaching is done separately below, so both paths end
        // in the same bind call.
        View root = inflater.inflate(R.layout.dialog_scrollview, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view.
     *
     * @param rootView The root view.
     * @return The binding instance.
     */
    @NonNull
    public static DialogScrollBinding bind(@NonNull View rootView) {
        // id is written before each lookup so that, when a lookup fails, it still holds the ID
        // that was just searched for; the code after the labeled block relies on that to name the
        // missing view.
        int id;
        // Any break from this block skips the constructor and falls through to the throw; control
        // cannot leave the block normally, because it ends in a return.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.positive_button;
            BelsavelDialogButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negative_button;
            BelsavelDialogButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.body_view;
            BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
                break missingId;
            }

            id = R.id.secondary_body_view;
            BelsavelBodyView secondaryBodyView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryBodyView == null) {
                break missingId;
            }

            id = R.id.dialog_title_view;
            BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // subtitleView shares the BelsavelTitleView type with titleView and is told apart only by
            // its ID.
            id = R.id.dialog_subtitle_view;
            BelsavelTitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.first_label;
            BelsavelLabelView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.second_label;
            BelsavelLabelView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            BelsavelDialogTitleView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // The root is cast to ScrollView only here, after every lookup has passed, so a root
            // of another type yields a ClassCastException rather than the missing-ID error.
            return new DialogScrollBinding((ScrollView) rootView, imageView, card, positiveButton,
                    negativeButton, bodyView, secondaryBodyView, titleView, subtitleView,
                    firstLabel, secondLabel, dialogTitle);
        }
        // For example, if every view except secondary_body_view is found, id still equals
        // R.id.secondary_body_view when the block is left, and that ID's resource name is put in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first absent view, so only one missing ID is reported even when
        // several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
