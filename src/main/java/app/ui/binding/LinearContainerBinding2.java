/*
 * Wraps the linear_container layout, a LinearLayout root with no bound children. inflate creates
 * the root, and bind rejects a null root before casting it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;

public final class LinearContainerBinding2 {
  private final LinearLayout rootView;

  private LinearContainerBinding2(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearContainerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build layout params. When attaching is requested, it happens
    // through addView, so the root handed to bind is always the inflated view.
    View root = inflater.inflate(R.layout.linear_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinearContainerBinding2 bind(View rootView) {
    // A null root would pass the cast unchanged. This check is what keeps getRoot from ever
    // returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LinearContainerBinding2((LinearLayout) rootView);
  }
}
