/*
 * Binds the map_form_screen layout: a ScrollView holding a map view, two images, two form text
 * fields (email and name), a title, a description, a LinearLayout for actions and a primary submit
 * button. bind resolves the nine ids in a fixed order and returns a binding only when each is
 * found; otherwise it throws with the first missing id. inflate builds the layout, attaches it
 * when asked and binds it. The MapView is only bound here. Its lifecycle calls, which the Maps
 * library requires the host to forward, must come from the screen that uses this binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFieldDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;
import androidx.viewbinding.ViewBindings;

public final class MapFormScreenBinding {
	private final ScrollView root;

	public final ImageView avatar;

	public final BelsavelFormTextField emailField;

	public final MapView map;

	public final BelsavelTitleView title;

	public final ImageView image;

	public final BelsavelFormTextField nameField;

	public final LinearLayout actionContainer;

	public final BelsavelPrimaryButton submitButton;

	public final BelsavelFieldDescriptionView description;

	private MapFormScreenBinding(ScrollView rootView, ImageView avatar,
			BelsavelFormTextField emailField, MapView map, BelsavelTitleView title, ImageView image,
			BelsavelFormTextField nameField, LinearLayout actionContainer,
			BelsavelPrimaryButton submitButton, BelsavelFieldDescriptionView description) {
		this.root = rootView;
		this.avatar = avatar;
		this.emailField = emailField;
		this.map = map;
		this.title = title;
		this.image = image;
		this.nameField = nameField;
		this.actionContainer = actionContainer;
		this.submitButton = submitButton;
		this.description = description;
	}

	public ScrollView getRoot() {
		return root;
	}

	public static MapFormScreenBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			id = R.id.map_form_screen_avatar;
			ImageView avatar = ViewBindings.findChildViewById(rootView, id);
			if (avatar == null) {
				break missingId;
			}

			id = R.id.map_form_screen_email_field;
			BelsavelFormTextField emailField = ViewBindings.findChildViewById(rootView, id);
			if (emailField == null) {
				break missingId;
			}

			// The map and the action container use map_form2 ids while the rest use
			// map_form_screen ids. Each must still exist inside this layout, since every lookup
			// searches only within rootView.
			id = R.id.map_form2_map_view;
			MapView map = ViewBindings.findChildViewById(rootView, id);
			if (map == null) {
				break missingId;
			}

			id = R.id.map_form_screen_title;
			BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = R.id.map_form_screen_image;
			ImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = R.id.map_form_screen_name_field;
			BelsavelFormTextField nameField = ViewBindings.findChildViewById(rootView, id);
			if (nameField == null) {
				break missingId;
			}

			id = R.id.map_form2_content_layout;
			LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
			if (actionContainer == null) {
				break missingId;
			}

			// The submit button is found under field_dialog_action_button and must be a
			// BelsavelPrimaryButton in this layout.
			id = R.id.field_dialog_action_button;
			BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
			if (submitButton == null) {
				break missingId;
			}

			id = R.id.map_form_screen_description;
			BelsavelFieldDescriptionView description = ViewBindings.findChildViewById(rootView, id);
			if (description == null) {
				break missingId;
			}

			// The arguments must follow the constructor's order. avatar and image are both
			// ImageView, and emailField and nameField are both BelsavelFormTextField, so swapping
			// either pair still compiles but binds the wrong views.
			return new MapFormScreenBinding((ScrollView) rootView, avatar, emailField, map, title,
					image, nameField, actionContainer, submitButton, description);
		}
		// For example, if the map view is missing, the avatar, email field and map are tried. The
		// message then names map_form2_map_view without checking the six ids after it.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static MapFormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The layout is inflated without attaching so bind sees a standalone root. Attaching, when
		// requested, follows right after.
		View root = inflater.inflate(R.layout.map_form_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
