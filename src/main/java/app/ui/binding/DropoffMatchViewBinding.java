/*
 * Binds the dropoff_match_view layout, a LinearLayout root holding an extra-large label and a
 * regular label, by the same inflate-then-bind path: bind looks up both children by id under the
 * root and returns a binding only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

public final class DropoffMatchViewBinding {
	private final LinearLayout rootView;
	
	public final BelsavelLabelExtraLargeView extraLargeLabel;
	
	public final BelsavelLabelView label;
	
	private DropoffMatchViewBinding(@NonNull LinearLayout rootView,
			@NonNull BelsavelLabelExtraLargeView extraLargeLabel, @NonNull BelsavelLabelView label) {
		this.rootView = rootView;
		this.extraLargeLabel = extraLargeLabel;
		this.label = label;
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DropoffMatchViewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.dropoff_match_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DropoffMatchViewBinding bind(@NonNull View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			// Lookups run in order and id is overwritten before each, so on failure it holds the
			// id that was missing; if extra_large_label is absent, the second lookup never runs.
			id = R.id.extra_large_label;
			BelsavelLabelExtraLargeView extraLargeLabel = ViewBindings.findChildViewById(rootView, id);
			if (extraLargeLabel == null) {
				break missingId;
			}

			id = R.id.dropoff_match_view_label;
			BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			return new DropoffMatchViewBinding((LinearLayout) rootView, extraLargeLabel, label);
		}
		// getResourceName turns the int id into its full package:type/entry name for the message,
		// for example one ending in id/dropoff_match_view_label when only the label is missing.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
