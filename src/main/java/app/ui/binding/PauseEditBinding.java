/*
 * Binds the pause_edit layout, a ScrollView holding two form text fields, a content LinearLayout
 * and primary and secondary buttons. inflate creates the tree detached, optionally attaches it to
 * parent, and passes the root to bind; bind resolves the five children in declaration order and
 * returns the binding only when all are found, otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

public final class PauseEditBinding {
	private final ScrollView rootView;
	
	public final BelsavelSecondaryButton secondaryButton;
	
	public final BelsavelFormTextField firstField;
	
	public final BelsavelFormTextField secondField;
	
	public final LinearLayout contentLayout;
	
	public final BelsavelPrimaryButton primaryButton;
	
	private PauseEditBinding(@NonNull ScrollView rootView,
			@NonNull BelsavelSecondaryButton secondaryButton,
			@NonNull BelsavelFormTextField firstField, @NonNull BelsavelFormTextField secondField,
			@NonNull LinearLayout contentLayout, @NonNull BelsavelPrimaryButton primaryButton) {
		this.rootView = rootView;
		this.secondaryButton = secondaryButton;
		this.firstField = firstField;
		this.secondField = secondField;
		this.contentLayout = contentLayout;
		this.primaryButton = primaryButton;
	}

	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static PauseEditBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed so the root's XML layout params can be resolved against it, while
		// attachToRoot false keeps the return value the layout root itself.
		View root = inflater.inflate(R.layout.pause_edit, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static PauseEditBinding bind(@NonNull View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			id = R.id.pause_edit_secondary_button;
			BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) {
				break missingId;
			}

			// firstField and secondField share a type, so which view each name reaches depends
			// only on the id given here.
			id = R.id.pause_edit_first_field;
			BelsavelFormTextField firstField = ViewBindings.findChildViewById(rootView, id);
			if (firstField == null) {
				break missingId;
			}

			id = R.id.pause_edit_second_field;
			BelsavelFormTextField secondField = ViewBindings.findChildViewById(rootView, id);
			if (secondField == null) {
				break missingId;
			}

			// This id is shared with the invite_ask_address binding; lookup is limited to this
			// root's descendants, so the two layouts do not interfere.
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

			return new PauseEditBinding((ScrollView) rootView, secondaryButton, firstField,
					secondField, contentLayout, primaryButton);
		}
		// Reached only through break, with id holding the failed lookup; for example, if both
		// fields exist but field_dialog_action_button does not, the message names that id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
