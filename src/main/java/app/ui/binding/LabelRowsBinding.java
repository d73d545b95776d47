/*
 * Binds the label_rows layout, whose root is a LinearLayout holding icons, small description
 * labels, large labels and a RelativeLayout. inflate creates the view tree, and bind finds eleven
 * required children one after another under the root. It stops at the first absent one with a
 * NullPointerException that names it, and builds the binding only when all are present. The root
 * is reachable only through getRootView.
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

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelLargeView;

import androidx.viewbinding.ViewBindings;

public final class LabelRowsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final BelsavelLabelDescriptionSmallView descriptionSmall;

    @NonNull
    public final BelsavelLabelLargeView largeLabel;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final BelsavelLabelDescriptionSmallView secondDescriptionSmall;

    @NonNull
    public final BelsavelLabelLargeView secondLargeLabel;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final BelsavelLabelLargeView thirdLargeLabel;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final BelsavelLabelLargeView fourthLargeLabel;

    /**
     * Argument order matches the lookup order in bind; several parameters share a type (four image
     * views, four large labels), so swapping two of them would still compile, and a change to one
     * list needs the same change in the other.
     */
    private LabelRowsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull BelsavelLabelDescriptionSmallView descriptionSmall, @NonNull BelsavelLabelLargeView largeLabel, @NonNull ImageView secondIcon, @NonNull BelsavelLabelDescriptionSmallView secondDescriptionSmall, @NonNull BelsavelLabelLargeView secondLargeLabel, @NonNull ImageView thirdIcon, @NonNull RelativeLayout layout, @NonNull BelsavelLabelLargeView thirdLargeLabel, @NonNull ImageView fourthIcon, @NonNull BelsavelLabelLargeView fourthLargeLabel) {
        this.rootView = rootView;
        this.icon = icon;
        this.descriptionSmall = descriptionSmall;
        this.largeLabel = largeLabel;
        this.secondIcon = secondIcon;
        this.secondDescriptionSmall = secondDescriptionSmall;
        this.secondLargeLabel = secondLargeLabel;
        this.thirdIcon = thirdIcon;
        this.layout = layout;
        this.thirdLargeLabel = thirdLargeLabel;
        this.fourthIcon = fourthIcon;
        this.fourthLargeLabel = fourthLargeLabel;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static LabelRowsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.label_rows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelRowsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Any break leaves this block past the return and lands on the error path, so the return
        // runs only when all eleven lookups find their view.
        missingId: {
            id = R.id.label_rows_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Example: with the first icon found but no R.id.description_small child, the block is
            // left holding that id, so the message names description_small and the nine lookups
            // after it are skipped.
            id = R.id.description_small;
            BelsavelLabelDescriptionSmallView descriptionSmall = ViewBindings.findChildViewById(rootView, id);
            if (descriptionSmall == null) {
                break missingId;
            }

            id = R.id.large_label;
            BelsavelLabelLargeView largeLabel = ViewBindings.findChildViewById(rootView, id);
            if (largeLabel == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.second_description_small;
            BelsavelLabelDescriptionSmallView secondDescriptionSmall = ViewBindings.findChildViewById(rootView, id);
            if (secondDescriptionSmall == null) {
                break missingId;
            }

            id = R.id.second_large_label;
            BelsavelLabelLargeView secondLargeLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLargeLabel == null) {
                break missingId;
            }

            id = R.id.third_icon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            // findChildViewById returns its result typed to the receiving variable, so a view of
            // another class under this id fails with a ClassCastException at the assignment
            // instead of taking the missing-view path.
            id = R.id.label_rows_layout;
            RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.third_large_label;
            BelsavelLabelLargeView thirdLargeLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLargeLabel == null) {
                break missingId;
            }

            id = R.id.fourth_icon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.fourth_large_label;
            BelsavelLabelLargeView fourthLargeLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLargeLabel == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a root that is not a
            // LinearLayout fails here with a ClassCastException rather than a missing-view
            // message.
            return new LabelRowsBinding((LinearLayout) rootView, icon, descriptionSmall, largeLabel,
                secondIcon, secondDescriptionSmall, secondLargeLabel, thirdIcon, layout,
                thirdLargeLabel, fourthIcon, fourthLargeLabel);
        }
        // id is left at the id of the failed lookup; getResourceName turns it into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
