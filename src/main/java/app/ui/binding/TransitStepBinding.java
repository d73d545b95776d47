/*
 * Inflates or wraps the transit_step layout and keeps typed references to three images, three
 * labels, a description label, a medium label and a transit line view under a LinearLayout root.
 * inflate builds the tree and passes its root to bind. bind checks nine ids in a fixed order. It
 * returns a binding only when every one resolves to a view; otherwise it throws with the resource
 * name of the first missing id. Field names follow the view types, so the id each field comes from
 * is set only by the lookup order in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.roadmap.TransitLineView;

import androidx.viewbinding.ViewBindings;

public final class TransitStepBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final BelsavelLabelView labelView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final BelsavelLabelView labelView2;

    @NonNull
    public final BelsavelLabelView labelView3;

    @NonNull
    public final BelsavelLabelDescriptionView descriptionView;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final BelsavelLabelMediumView mediumLabelView;

    @NonNull
    public final TransitLineView transitLineView;

    /**
     * Parameter order matches the lookup order in bind, which is also the order the fields are
     * assigned.
     */
    private TransitStepBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView1,
            @NonNull BelsavelLabelView labelView1, @NonNull ImageView imageView2,
            @NonNull BelsavelLabelView labelView2, @NonNull BelsavelLabelView labelView3,
            @NonNull BelsavelLabelDescriptionView descriptionView, @NonNull ImageView imageView3,
            @NonNull BelsavelLabelMediumView mediumLabelView, @NonNull TransitLineView transitLineView) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.labelView1 = labelView1;
        this.imageView2 = imageView2;
        this.labelView2 = labelView2;
        this.labelView3 = labelView3;
        this.descriptionView = descriptionView;
        this.imageView3 = imageView3;
        this.mediumLabelView = mediumLabelView;
        this.transitLineView = transitLineView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransitStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root for bind to cast; parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.transit_step, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TransitStepBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // A null lookup breaks to the throw with id naming that view; e.g. a missing
        // transitStation stops the walk before transitTempImage, transitTime and
        // transitVerticalLine.
        missingId: {
            // carContainer is typed as an ImageView and stored as imageView1, with carTitle as
            // labelView1.
            id = R.id.carContainer;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, R.id.carContainer);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.carTitle;
            BelsavelLabelView labelView1 = ViewBindings.findChildViewById(rootView, R.id.carTitle);
            if (labelView1 == null) {
                break missingId;
            }

            // icon becomes imageView2 and label becomes labelView2.
            id = R.id.icon;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.icon);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.label;
            BelsavelLabelView labelView2 = ViewBindings.findChildViewById(rootView, R.id.label);
            if (labelView2 == null) {
                break missingId;
            }

            // transitLabel is the third label view; transitStation is a description view.
            id = R.id.transitLabel;
            BelsavelLabelView labelView3 = ViewBindings.findChildViewById(rootView, R.id.transitLabel);
            if (labelView3 == null) {
                break missingId;
            }

            id = R.id.transitStation;
            BelsavelLabelDescriptionView descriptionView = ViewBindings.findChildViewById(rootView, R.id.transitStation);
            if (descriptionView == null) {
                break missingId;
            }

            // transitTempImage becomes imageView3, the last of the three image views.
            id = R.id.transitTempImage;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.transitTempImage);
            if (imageView3 == null) {
                break missingId;
            }

            // transitTime is the only medium label and is stored as mediumLabelView.
            id = R.id.transitTime;
            BelsavelLabelMediumView mediumLabelView = ViewBindings.findChildViewById(rootView, R.id.transitTime);
            if (mediumLabelView == null) {
                break missingId;
            }

            // transitVerticalLine must be a TransitLineView; the generic lookup returns it with
            // that type, so a different class under this id fails at runtime, not at compile time.
            id = R.id.transitVerticalLine;
            TransitLineView transitLineView = ViewBindings.findChildViewById(rootView, R.id.transitVerticalLine);
            if (transitLineView == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new TransitStepBinding((LinearLayout) rootView, imageView1, labelView1, imageView2, labelView2, labelView3, descriptionView, imageView3, mediumLabelView, transitLineView);
        }
        // Converts the id left by the failed lookup into its package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
