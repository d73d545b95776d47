package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for the layout that TransitDetailBinding includes. It looks up no views of its own, so
 * bind only checks for null and casts the root.
 */
public final class IncludedLayoutBinding {
	private final LinearLayout root;

	private IncludedLayoutBinding(LinearLayout rootView) {
		this.root = rootView;
	}

	public LinearLayout getRoot() {
		return root;
	}

	public static IncludedLayoutBinding bind(View rootView) {
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		return new IncludedLayoutBinding((LinearLayout) rootView);
	}
}
