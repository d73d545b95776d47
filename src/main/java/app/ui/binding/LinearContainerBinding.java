/*
 * Wraps the linear_container_view layout, which has no child views to look up, so the holder keeps
 * only its LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import fr.belsavel.belsavel.R;

public final class LinearContainerBinding {
  private final LinearLayout rootView;

  private LinearContainerBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.linear_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinearContainerBinding bind(View rootView) {
    // With no lookups that could fail, this explicit check is what rejects a null root; without
    // it, the cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LinearContainerBinding((LinearLayout) rootView);
  }
}
