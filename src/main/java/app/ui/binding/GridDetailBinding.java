/*
 * Binds the grid_detail layout, a ScrollView root containing a GridLayout, a primary button and a
 * title view. inflate builds the tree and calls bind. bind finds the three children by id in order
 * and throws NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

public final class GridDetailBinding {
  private final ScrollView rootView;

  public final GridLayout gridLayout;

  public final BelsavelPrimaryButton actionButton;

  public final BelsavelTitleView titleView;

  private GridDetailBinding(ScrollView rootView, GridLayout gridLayout,
      BelsavelPrimaryButton actionButton, BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.actionButton = actionButton;
    this.titleView = titleView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static GridDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is decided by the check below,
    // and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.grid_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridDetailBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // GridScreenBinding looks up exactly these three ids in the same order; the two classes
      // differ only in the layout resource they inflate.
      id = R.id.grid_layout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.button_panel_primary_button;
      BelsavelPrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.dialog3_title;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after all three children
      // have been found.
      return new GridDetailBinding((ScrollView) rootView, gridLayout, actionButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
