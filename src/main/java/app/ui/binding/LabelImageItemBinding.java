/*
 * Binds the label_image_item layout, a RelativeLayout root with a label and an icon. bind looks up
 * both ids in order and fails with the name of the first one not found. LabelMediumItemBinding
 * reads the same label id with a different view type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import androidx.viewbinding.ViewBindings;

public final class LabelImageItemBinding {
	private final RelativeLayout root;

	public final BelsavelLabelView label;

	public final ImageView icon;

	private LabelImageItemBinding(RelativeLayout rootView, BelsavelLabelView label, ImageView icon) {
		this.root = rootView;
		this.label = label;
		this.icon = icon;
	}

	public RelativeLayout getRoot() {
		return root;
	}

	public static LabelImageItemBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			id = R.id.label_image_item_label;
			BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			id = R.id.label_image_item_icon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			// This is reached only when both lookups returned non-null views, so the binding never
			// holds a null field.
			return new LabelImageItemBinding((RelativeLayout) rootView, label, icon);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static LabelImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Passing parent here only shapes layout params. Adding the row to parent happens below
		// and only when attachToParent is true.
		View root = inflater.inflate(R.layout.label_image_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
