/*
 * Binds the recycler_list3 layout, a RelativeLayout root with one RecyclerView: inflate builds the
 * tree and bind finds the list by id, throwing a NullPointerException that names the id when it is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class RecyclerListBinding3 {
	private final RelativeLayout rootView;
	
	/**
	 * No adapter is set here; the list shows no items until the caller attaches one.
	 */
	public final RecyclerView recyclerView;
	
	private RecyclerListBinding3(@NonNull RelativeLayout rootView,
			@NonNull RecyclerView recyclerView) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
	}

	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.recycler_list3, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static RecyclerListBinding3 bind(@NonNull View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			id = R.id.recycler_list3_recycler_view;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// The root cast happens after the lookup, so a missing list is reported before a wrong
			// root type would raise ClassCastException.
			return new RecyclerListBinding3((RelativeLayout) rootView, recyclerView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
