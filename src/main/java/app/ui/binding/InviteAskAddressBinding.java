/*
 * Binds the invite_ask_address layout, whose ScrollView root holds a title, labels, a map, a radio
 * group, two radio buttons and a primary button. inflate creates the layout detached and passes it
 * to bind, which resolves nine required children by id in a fixed order and builds the binding in
 * one step, so a caller never sees a partly filled object. Any absent id ends the lookup and
 * raises a NullPointerException whose message names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleMediumView;

public final class InviteAskAddressBinding {
	private final ScrollView rootView;
	
	public final RadioButton radioButton;
	
	public final BelsavelPrimaryButton primaryButton;
	
	/**
	 * The binding passes no lifecycle calls to this MapView; the Maps SDK expects its host to
	 * forward them for the map to render.
	 */
	public final MapView mapView;
	
	public final BelsavelLabelLargeView largeLabel;
	
	public final RadioButton secondRadioButton;
	
	public final BelsavelTitleMediumView titleView;
	
	public final RadioGroup radioGroup;
	
	public final LinearLayout contentLayout;
	
	public final BelsavelLabelDescriptionView descriptionLabel;
	
	private InviteAskAddressBinding(@NonNull ScrollView rootView, @NonNull RadioButton radioButton,
			@NonNull BelsavelPrimaryButton primaryButton, @NonNull MapView mapView,
			@NonNull BelsavelLabelLargeView largeLabel, @NonNull RadioButton secondRadioButton,
			@NonNull BelsavelTitleMediumView titleView, @NonNull RadioGroup radioGroup,
			@NonNull LinearLayout contentLayout, @NonNull BelsavelLabelDescriptionView descriptionLabel) {
		this.rootView = rootView;
		this.radioButton = radioButton;
		this.primaryButton = primaryButton;
		this.mapView = mapView;
		this.largeLabel = largeLabel;
		this.secondRadioButton = secondRadioButton;
		this.titleView = titleView;
		this.radioGroup = radioGroup;
		this.contentLayout = contentLayout;
		this.descriptionLabel = descriptionLabel;
	}

	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static InviteAskAddressBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent true requires a non-null parent, because addView is called on it
		// directly; with false, parent may be null and the root is returned unattached.
		View root = inflater.inflate(R.layout.invite_ask_address, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static InviteAskAddressBinding bind(@NonNull View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			id = R.id.radio_button;
			// findChildViewById searches only the descendants of rootView, so ids here need to be
			// unique within this layout alone; map_form2_content_layout, for one, is also bound by
			// the pause_edit binding without clash.
			RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
			if (radioButton == null) {
				break missingId;
			}

			id = R.id.radio_form2_primary_button;
			BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
			if (primaryButton == null) {
				break missingId;
			}

			id = R.id.map_form2_map_view;
			MapView mapView = ViewBindings.findChildViewById(rootView, id);
			if (mapView == null) {
				break missingId;
			}

			id = R.id.invite_ask_address_large_label;
			BelsavelLabelLargeView largeLabel = ViewBindings.findChildViewById(rootView, id);
			if (largeLabel == null) {
				break missingId;
			}

			// radioButton and secondRadioButton share a type, so swapping their ids would still
			// bind without error but to the opposite buttons.
			id = R.id.second_radio_button;
			RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
			if (secondRadioButton == null) {
				break missingId;
			}

			id = R.id.radio_form2_title_view;
			BelsavelTitleMediumView titleView = ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			id = R.id.invite_ask_address_radio_group;
			RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
			if (radioGroup == null) {
				break missingId;
			}

			id = R.id.map_form2_content_layout;
			LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.radio_form2_description_label;
			BelsavelLabelDescriptionView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
			if (descriptionLabel == null) {
				break missingId;
			}

			// The root is cast to ScrollView only after every lookup succeeds, so a missing child
			// is reported before a root of the wrong type would raise ClassCastException.
			return new InviteAskAddressBinding((ScrollView) rootView, radioButton, primaryButton, mapView,
					largeLabel, secondRadioButton, titleView, radioGroup, contentLayout,
					descriptionLabel);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
