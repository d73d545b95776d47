/*
 * Exposes the single RecyclerView of the recycler_list2 layout together with its RelativeLayout
 * root. inflate loads the layout without attaching it, adds it to parent on request and passes it
 * to bind. bind fetches the list and throws a NullPointerException with its resource name if it is
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class RecyclerListBinding2 {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  private RecyclerListBinding2(RelativeLayout rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RecyclerListBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerListBinding2 bind(View rootView) {
    int id = R.id.recycler_list2_recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast runs only after the list is found, so an absent list is reported before a
    // wrong root type.
    return new RecyclerListBinding2((RelativeLayout) rootView, recyclerView);
  }
}
