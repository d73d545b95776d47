/*
 * Binds the dialog_buttons layout, a ScrollView holding a title, a body and a primary and a
 * secondary button. bind checks the four ids in order and builds the binding from the found views,
 * casting the root to ScrollView only at the end. inflate creates the layout, optionally attaches
 * it to the parent and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding {
	private final ScrollView root;

	public final BelsavelSecondaryButton secondaryButton;

	public final BelsavelPrimaryButton primaryButton;

	public final BelsavelTitleView title;

	public final BelsavelBodyView body;

	private DialogButtonsBinding(ScrollView rootView, BelsavelSecondaryButton secondaryButton,
			BelsavelPrimaryButton primaryButton, BelsavelTitleView title, BelsavelBodyView body) {
		this.root = rootView;
		this.secondaryButton = secondaryButton;
		this.primaryButton = primaryButton;
		this.title = title;
		this.body = body;
	}

	public ScrollView getRoot() {
		return root;
	}

	public static DialogButtonsBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			// IntroEditDialogBinding binds this id as positiveButton. The field names here belong to this
			// class alone, not to the id.
			id = R.id.button_panel_secondary_button;
			BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) {
				break missingId;
			}

			id = R.id.button_panel_primary_button;
			BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
			if (primaryButton == null) {
				break missingId;
			}

			// The title is looked up under action_card_body_text, the id that
			// CircleAvatarCardBinding uses for a BelsavelLabelDescriptionView. Whether this
			// assignment succeeds therefore depends on which layout rootView came from.
			id = R.id.action_card_body_text;
			BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = R.id.button_panel_body_view;
			BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
			if (body == null) {
				break missingId;
			}

			// The ScrollView cast runs after all four lookups, so a missing child is reported
			// before a wrong root type would be.
			return new DialogButtonsBinding((ScrollView) rootView, secondaryButton, primaryButton,
					title, body);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static DialogButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// With attachToParent false, parent may be null and the returned root stays unattached for
		// the caller to place.
		View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
