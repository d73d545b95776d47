/*
 * Binds the intro_edit_dialog layout, a ScrollView with a dialog title, a body, a form text field
 * and two dialog buttons. bind resolves the five ids in a fixed order and stops at the first one
 * that is not found, throwing a NullPointerException with its name. Only after that does it cast
 * the root. inflate builds the layout and routes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import androidx.viewbinding.ViewBindings;

public final class IntroEditDialogBinding {
	private final ScrollView root;

	public final BelsavelDialogButton positiveButton;

	public final BelsavelDialogButton negativeButton;

	public final BelsavelBodyView body;

	public final BelsavelFormTextField inputField;

	public final BelsavelDialogTitleView title;

	private IntroEditDialogBinding(ScrollView rootView, BelsavelDialogButton positiveButton,
			BelsavelDialogButton negativeButton, BelsavelBodyView body, BelsavelFormTextField inputField,
			BelsavelDialogTitleView title) {
		this.root = rootView;
		this.positiveButton = positiveButton;
		this.negativeButton = negativeButton;
		this.body = body;
		this.inputField = inputField;
		this.title = title;
	}

	public ScrollView getRoot() {
		return root;
	}

	public static IntroEditDialogBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			// positiveButton comes from the secondary-button id and negativeButton from the
			// primary-button id. Code that wires click handlers must go by these fields, not by
			// the id names.
			id = R.id.button_panel_secondary_button;
			BelsavelDialogButton positiveButton = ViewBindings.findChildViewById(rootView, id);
			if (positiveButton == null) {
				break missingId;
			}

			id = R.id.button_panel_primary_button;
			BelsavelDialogButton negativeButton = ViewBindings.findChildViewById(rootView, id);
			if (negativeButton == null) {
				break missingId;
			}

			// The body comes from card_label_text_label. The view under that id in this layout
			// must be a BelsavelBodyView, or the assignment throws a ClassCastException.
			id = R.id.card_label_text_label;
			BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
			if (body == null) {
				break missingId;
			}

			id = R.id.dialog3_input_field;
			BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView, id);
			if (inputField == null) {
				break missingId;
			}

			id = R.id.dialog3_title;
			BelsavelDialogTitleView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			return new IntroEditDialogBinding((ScrollView) rootView, positiveButton, negativeButton, body,
					inputField, title);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static IntroEditDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// inflate and bind both yield a binding over the same tree, so a caller that already holds
		// an inflated intro_edit_dialog root can call bind directly.
		View root = inflater.inflate(R.layout.intro_edit_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
