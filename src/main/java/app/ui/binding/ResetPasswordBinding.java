/*
 * Binds the reset_password layout, a ScrollView with one form text field and a primary submit
 * button. bind looks up the text field and then the button, throwing a NullPointerException that
 * names the first id it cannot find. It casts the root once both are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import androidx.viewbinding.ViewBindings;

public final class ResetPasswordBinding {
	private final ScrollView root;

	public final BelsavelFormTextField textField;

	public final BelsavelPrimaryButton submitButton;

	private ResetPasswordBinding(ScrollView rootView, BelsavelFormTextField textField,
			BelsavelPrimaryButton submitButton) {
		this.root = rootView;
		this.textField = textField;
		this.submitButton = submitButton;
	}

	public ScrollView getRoot() {
		return root;
	}

	public static ResetPasswordBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			// SignUpBinding reads the same text_field id as its fourth field, so both layouts must
			// keep a BelsavelFormTextField under it.
			id = R.id.text_field;
			BelsavelFormTextField textField = ViewBindings.findChildViewById(rootView, id);
			if (textField == null) {
				break missingId;
			}

			// If the text field was found but this button is missing, the message names
			// form_actions_action_button.
			id = R.id.form_actions_action_button;
			BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
			if (submitButton == null) {
				break missingId;
			}

			return new ResetPasswordBinding((ScrollView) rootView, textField, submitButton);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static ResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// With attachToParent true, parent must be non-null or addView throws.
		View root = inflater.inflate(R.layout.reset_password, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
