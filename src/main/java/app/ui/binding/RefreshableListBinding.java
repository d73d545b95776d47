/*
 * Binds the refreshable_list layout: a RelativeLayout root containing a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree and calls bind. bind looks up the list first and the
 * refresh layout second. It throws a NullPointerException that names the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;

public final class RefreshableListBinding {
  /**
   * The list is taken from refresh_list. search_list binds its RecyclerView from the separate list
   * ID.
   */
  public final RecyclerView list;

  public final SwipeRefreshLayout refreshLayout;

  private final RelativeLayout rootView;

  private RefreshableListBinding(RelativeLayout rootView, RecyclerView list,
      SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RefreshableListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView attaches the view
    // afterwards when requested.
    View root = inflater.inflate(R.layout.refreshable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RefreshableListBinding bind(View rootView) {
    int id;
    // If both children are missing, the message names refresh_list, because the block exits before
    // the refresh layout is searched.
    missingId: {
      RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.refresh_list);
      if (list == null) {
        id = R.id.refresh_list;
        break missingId;
      }
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
      if (refreshLayout == null) {
        id = R.id.refresh_layout;
        break missingId;
      }
      // The RelativeLayout cast is reached only when both lookups succeed.
      return new RefreshableListBinding((RelativeLayout) rootView, list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
