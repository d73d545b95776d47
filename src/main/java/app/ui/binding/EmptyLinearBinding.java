/*
 * Wraps the empty_linear layout, whose only bound view is its LinearLayout root, so bind just
 * checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import fr.belsavel.belsavel.R;

public final class EmptyLinearBinding {
	private final LinearLayout root;

	private EmptyLinearBinding(LinearLayout rootView) {
		this.root = rootView;
	}

	public LinearLayout getRoot() {
		return root;
	}

	public static EmptyLinearBinding bind(View rootView) {
		// There are no ids to look up, so a null root is rejected here by name rather than with a
		// missing-id message.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new EmptyLinearBinding((LinearLayout) rootView);
	}

	public static EmptyLinearBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.empty_linear, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
