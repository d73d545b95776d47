/*
 * Binds the ride_edit layout, a ScrollView holding five form text fields, a secondary and a
 * primary button, a map view and a LinearLayout. inflate creates it, and bind fetches the nine
 * children in a fixed order. The first one missing stops binding with a NullPointerException
 * naming its id; only when all are present is the root cast and the binding built. getRoot and
 * getRootView return the same ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

import androidx.viewbinding.ViewBindings;

public final class RideEditBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BelsavelFormTextField firstField;

    @NonNull
    public final BelsavelSecondaryButton secondaryButton;

    @NonNull
    public final BelsavelFormTextField secondField;

    @NonNull
    public final BelsavelFormTextField thirdField;

    @NonNull
    public final BelsavelFormTextField fourthField;

    /**
     * A MapView expects its owner to forward lifecycle calls such as onCreate and onResume; this
     * class only holds the reference and forwards nothing.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final BelsavelFormTextField fifthField;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final BelsavelPrimaryButton primaryButton;

    /**
     * Parameter order follows the lookup order in bind; with five form text field parameters, a
     * swap would still compile, so both lists must change together.
     */
    private RideEditBinding(@NonNull ScrollView rootView, @NonNull BelsavelFormTextField firstField, @NonNull BelsavelSecondaryButton secondaryButton, @NonNull BelsavelFormTextField secondField, @NonNull BelsavelFormTextField thirdField, @NonNull BelsavelFormTextField fourthField, @NonNull MapView mapView, @NonNull BelsavelFormTextField fifthField, @NonNull LinearLayout contentLayout, @NonNull BelsavelPrimaryButton primaryButton) {
        this.rootView = rootView;
        this.firstField = firstField;
        this.secondaryButton = secondaryButton;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.mapView = mapView;
        this.fifthField = fifthField;
        this.contentLayout = contentLayout;
        this.primaryButton = primaryButton;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Returns the same instance as getRoot.
     */
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static RideEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ride_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RideEditBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Any break lands on the error path below; the return inside runs only once all nine
        // lookups succeed.
        missingId: {
            id = R.id.ride_edit_first_field;
            BelsavelFormTextField firstField = ViewBindings.findChildViewById(rootView, id);
            if (firstField == null) {
                break missingId;
            }

            // The secondary button comes from R.id.action_sheet_action_button, and the map and
            // content layout come from map_form2 ids; these ids, not the field names, decide which
            // views are bound.
            id = R.id.action_sheet_action_button;
            BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.ride_edit_second_field;
            BelsavelFormTextField secondField = ViewBindings.findChildViewById(rootView, id);
            if (secondField == null) {
                break missingId;
            }

            id = R.id.ride_edit_third_field;
            BelsavelFormTextField thirdField = ViewBindings.findChildViewById(rootView, id);
            if (thirdField == null) {
                break missingId;
            }

            id = R.id.ride_edit_fourth_field;
            BelsavelFormTextField fourthField = ViewBindings.findChildViewById(rootView, id);
            if (fourthField == null) {
                break missingId;
            }

            // Example: if the four fields and the secondary button before this are found but
            // R.id.map_form2_map_view is absent, id keeps that value and the message names it, so
            // the fifth field, content layout and primary button are never looked up.
            id = R.id.map_form2_map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.ride_edit_fifth_field;
            BelsavelFormTextField fifthField = ViewBindings.findChildViewById(rootView, id);
            if (fifthField == null) {
                break missingId;
            }

            id = R.id.map_form2_content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.field_dialog_action_button;
            BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a root that is not a
            // ScrollView throws a ClassCastException here.
            return new RideEditBinding((ScrollView) rootView, firstField, secondaryButton,
                secondField, thirdField, fourthField, mapView, fifthField, contentLayout,
                primaryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
