/*
 * Binds the list_item layout, a ScrollView root wrapping one LinearLayout; bind throws
 * NullPointerException if no view with that LinearLayout's id is found under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class ListItemBinding {
  private final ScrollView rootView;

  public final LinearLayout contentLayout;

  private ListItemBinding(ScrollView rootView, LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachToParent alone decides whether parent receives the
    // view; parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.list_item_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new ListItemBinding((ScrollView) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
