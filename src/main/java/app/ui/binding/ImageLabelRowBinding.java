/*
 * Binds the image_label_row layout, a LinearLayout root with an icon and a label. bind looks up
 * the icon, then the label, and throws with the first missing id. inflate creates the row,
 * optionally attaches it and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import androidx.viewbinding.ViewBindings;

public final class ImageLabelRowBinding {
	private final LinearLayout root;

	public final ImageView icon;

	public final LinearLayout container;

	public final BelsavelLabelView label;

	private ImageLabelRowBinding(LinearLayout rootView, ImageView icon, LinearLayout container,
			BelsavelLabelView label) {
		this.root = rootView;
		this.icon = icon;
		this.container = container;
		this.label = label;
	}

	public LinearLayout getRoot() {
		return root;
	}

	public static ImageLabelRowBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			id = R.id.image_label_row_icon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			// container is not looked up: it is the root itself, so container and getRoot() return
			// the same LinearLayout. The cast sits between the two lookups, so a wrong root type
			// is reported only after the icon lookup succeeds.
			LinearLayout container = (LinearLayout) rootView;

			id = R.id.image_label_row_label;
			BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			return new ImageLabelRowBinding((LinearLayout) rootView, icon, container, label);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static ImageLabelRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.image_label_row, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
