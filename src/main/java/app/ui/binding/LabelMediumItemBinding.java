package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import androidx.viewbinding.ViewBindings;

public final class LabelMediumItemBinding {
	private final RelativeLayout root;

	public final BelsavelLabelMediumView label;

	private LabelMediumItemBinding(RelativeLayout rootView, BelsavelLabelMediumView label) {
		this.root = rootView;
		this.label = label;
	}

	public RelativeLayout getRoot() {
		return root;
	}

	public static LabelMediumItemBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			id = R.id.label_image_item_label;
			// LabelImageItemBinding binds this same id as a BelsavelLabelView. The type here holds
			// only for the layout this class inflates.
			BelsavelLabelMediumView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			return new LabelMediumItemBinding((RelativeLayout) rootView, label);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static LabelMediumItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflating detached returns the RelativeLayout root for bind; attaching afterwards needs
		// a non-null parent.
		View root = inflater.inflate(R.layout.label_medium_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
