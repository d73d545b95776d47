/*
 * Binds the text_dialog layout, a LinearLayout root holding a single label. bind looks up the
 * label and fails with a NullPointerException naming its id when it is absent. inflate creates the
 * layout and optionally attaches it before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import androidx.viewbinding.ViewBindings;

public final class TextDialogBinding {
	private final LinearLayout root;

	public final BelsavelLabelView label;

	private TextDialogBinding(LinearLayout rootView, BelsavelLabelView label) {
		this.root = rootView;
		this.label = label;
	}

	public LinearLayout getRoot() {
		return root;
	}

	public static TextDialogBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			id = R.id.text_dialog_label;
			BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			// The root cast happens last, so a root of another type that contains the label fails
			// with a ClassCastException instead of the missing-id message.
			return new TextDialogBinding((LinearLayout) rootView, label);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static TextDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// parent may be null only when attachToParent is false, since attaching calls
		// parent.addView.
		View root = inflater.inflate(R.layout.text_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
