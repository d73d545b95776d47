/*
 * Binds the sign_up layout: four form text fields, a submit button, and a footer that is itself
 * bound through FormFieldBinding. bind resolves each id in order, with the footer last. It casts
 * the root into both root and scrollContent, and throws with the first missing id. The footer is
 * the only nested binding, so a failure inside FormFieldBinding.bind also leaves through this
 * method.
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

public final class SignUpBinding {
	private final ScrollView root;

	public final BelsavelFormTextField firstField;

	public final BelsavelFormTextField secondField;

	public final BelsavelFormTextField thirdField;

	public final BelsavelFormTextField fourthField;

	public final ScrollView scrollContent;

	public final BelsavelPrimaryButton submitButton;

	public final FormFieldBinding footer;

	private SignUpBinding(ScrollView rootView, BelsavelFormTextField firstField,
			BelsavelFormTextField secondField, BelsavelFormTextField thirdField,
			BelsavelFormTextField fourthField, ScrollView scrollContent,
			BelsavelPrimaryButton submitButton, FormFieldBinding footer) {
		this.root = rootView;
		this.firstField = firstField;
		this.secondField = secondField;
		this.thirdField = thirdField;
		this.fourthField = fourthField;
		this.scrollContent = scrollContent;
		this.submitButton = submitButton;
		this.footer = footer;
	}

	public ScrollView getRoot() {
		return root;
	}

	public static SignUpBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			// firstField to fourthField take the ids field_dialog_input_field, email_field,
			// form_screen2_name_field and text_field, in that order. Callers must use this
			// mapping, since the field names do not show it.
			id = R.id.field_dialog_input_field;
			BelsavelFormTextField firstField = ViewBindings.findChildViewById(rootView, id);
			if (firstField == null) {
				break missingId;
			}

			id = R.id.email_field;
			BelsavelFormTextField secondField = ViewBindings.findChildViewById(rootView, id);
			if (secondField == null) {
				break missingId;
			}

			id = R.id.form_screen2_name_field;
			BelsavelFormTextField thirdField = ViewBindings.findChildViewById(rootView, id);
			if (thirdField == null) {
				break missingId;
			}

			id = R.id.text_field;
			BelsavelFormTextField fourthField = ViewBindings.findChildViewById(rootView, id);
			if (fourthField == null) {
				break missingId;
			}

			// scrollContent is the root again, not a found child, so it and getRoot() are the same
			// ScrollView.
			ScrollView scrollContent = (ScrollView) rootView;

			id = R.id.sign_up_submit_button;
			BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
			if (submitButton == null) {
				break missingId;
			}

			id = R.id.multi_field_form3_footer;
			// The footer is read as a plain View because its own children are bound by
			// FormFieldBinding.bind. Only its presence is checked here.
			View footer = ViewBindings.findChildViewById(rootView, id);
			if (footer == null) {
				break missingId;
			}
			// Any exception FormFieldBinding.bind throws is not caught here and leaves this method
			// directly, not through the missing-id message below.
			FormFieldBinding footerBinding = FormFieldBinding.bind(footer);

			return new SignUpBinding((ScrollView) rootView, firstField, secondField,
					thirdField, fourthField, scrollContent, submitButton, footerBinding);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static SignUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflation and attaching are split so bind always runs on the inflated root itself,
		// whether or not it is added to parent.
		View root = inflater.inflate(R.layout.sign_up, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
