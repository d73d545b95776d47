/*
 * Binds the plain_linear layout, whose root LinearLayout is the only view it exposes. bind does no
 * id lookups, so it never reports a missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import fr.belsavel.belsavel.R;

public final class PlainLinearBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind fills both fields from the one root.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private PlainLinearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.plain_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainLinearBinding bind(@NonNull View rootView) {
    // Casts accept null, so without this check a null root would pass both casts and be stored in
    // both fields. The check fails at once instead, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contentLayout = (LinearLayout) rootView;

    return new PlainLinearBinding((LinearLayout) rootView, contentLayout);
  }
}
