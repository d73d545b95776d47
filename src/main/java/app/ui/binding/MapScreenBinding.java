/*
 * Inflates or wraps the map_screen layout and keeps typed references to a MapView, footer rows,
 * labels, buttons, a guideline, an arrow image and a text-field background under a RelativeLayout
 * root. inflate builds the tree and hands its root to bind. bind walks twelve id lookups in a
 * fixed order, and the first one that is missing ends the walk with an exception naming that id.
 * The root is also cast and stored under a second field, so two fields of a binding refer to the
 * same view. The binding only holds references and calls no method on the map.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

import androidx.viewbinding.ViewBindings;

public final class MapScreenBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BelsavelLabelDescriptionView descriptionView;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final BelsavelLabelView labelView;

    @NonNull
    public final BelsavelPrimaryButton button;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final BelsavelSecondaryButton secondaryButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout layout3;

    @NonNull
    public final BelsavelPrimaryButton button2;

    @NonNull
    public final View view;

    /**
     * rootView and layout3 receive the same object from bind, so the root is held twice.
     */
    private MapScreenBinding(@NonNull RelativeLayout rootView,
            @NonNull BelsavelLabelDescriptionView descriptionView, @NonNull LinearLayout layout1,
            @NonNull BelsavelLabelView labelView, @NonNull BelsavelPrimaryButton button,
            @NonNull LinearLayout layout2, @NonNull BelsavelSecondaryButton secondaryButton,
            @NonNull Guideline guideline, @NonNull ImageButton imageButton,
            @NonNull MapView mapView, @NonNull ImageView imageView,
            @NonNull RelativeLayout layout3, @NonNull BelsavelPrimaryButton button2,
            @NonNull View view) {
        this.rootView = rootView;
        this.descriptionView = descriptionView;
        this.layout1 = layout1;
        this.labelView = labelView;
        this.button = button;
        this.layout2 = layout2;
        this.secondaryButton = secondaryButton;
        this.guideline = guideline;
        this.imageButton = imageButton;
        this.mapView = mapView;
        this.imageView = imageView;
        this.layout3 = layout3;
        this.button2 = button2;
        this.view = view;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root rather than the parent, while
        // parent still lends its layout params.
        View view = inflater.inflate(R.layout.map_screen, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MapScreenBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks out with id naming that view, so the exception reports only
        // the first missing one in this order.
        missingId: {
            id = R.id.descriptionView;
            BelsavelLabelDescriptionView descriptionView = ViewBindings.findChildViewById(rootView, R.id.descriptionView);
            if (descriptionView == null) {
                break missingId;
            }

            // footer1 becomes layout1 and footerPrimaryButtons becomes layout2; both are
            // LinearLayouts, with layout2 looked up after the first footer button.
            id = R.id.footer1;
            LinearLayout layout1 = ViewBindings.findChildViewById(rootView, R.id.footer1);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.footerLabel1;
            BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, R.id.footerLabel1);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.footerPrimaryButton1;
            BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, R.id.footerPrimaryButton1);
            if (button == null) {
                break missingId;
            }

            id = R.id.footerPrimaryButtons;
            LinearLayout layout2 = ViewBindings.findChildViewById(rootView, R.id.footerPrimaryButtons);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.footerSecondaryButton1;
            BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, R.id.footerSecondaryButton1);
            if (secondaryButton == null) {
                break missingId;
            }

            // A Guideline is a view inside the constraint layout, so it is found by id like the
            // other children.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.imageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, R.id.imageButton);
            if (imageButton == null) {
                break missingId;
            }

            // Only the reference is obtained; bind calls no MapView method, so driving its
            // lifecycle is left to whoever holds the binding.
            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, R.id.mapView);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.rightArrow;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.rightArrow);
            if (imageView == null) {
                break missingId;
            }

            // layout3 is the root cast, not a lookup, so id is not updated and no null check
            // applies. A non-RelativeLayout root throws ClassCastException here, before
            // mapValidateButton is searched.
            RelativeLayout layout3 = (RelativeLayout) rootView;

            id = R.id.mapValidateButton;
            BelsavelPrimaryButton button2 = ViewBindings.findChildViewById(rootView, R.id.mapValidateButton);
            if (button2 == null) {
                break missingId;
            }

            // validateTextFieldBackground is typed as plain View, so any view class under that id
            // matches.
            id = R.id.validateTextFieldBackground;
            View view = ViewBindings.findChildViewById(rootView, R.id.validateTextFieldBackground);
            if (view == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter; it is the same object as layout3.
            return new MapScreenBinding((RelativeLayout) rootView, descriptionView, layout1, labelView, button, layout2, secondaryButton, guideline, imageButton, mapView, imageView, layout3, button2, view);
        }
        // Builds the message from the resource name of the id left by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
