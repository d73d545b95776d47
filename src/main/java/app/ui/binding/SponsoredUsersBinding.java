/*
 * Binds the sponsored_users layout, a RelativeLayout root holding one RecyclerView. inflate
 * creates the tree and calls bind. bind throws NullPointerException with the resource name of the
 * id if no RecyclerView is found under it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class SponsoredUsersBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  private SponsoredUsersBinding(RelativeLayout rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SponsoredUsersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is built using parent's layout params but is attached only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sponsored_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SponsoredUsersBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.sponsored_users_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the RecyclerView
      // was found.
      return new SponsoredUsersBinding((RelativeLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
