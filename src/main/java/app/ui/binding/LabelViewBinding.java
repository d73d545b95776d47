/*
 * Binds the label_view layout, whose root is itself the label. bind does no child lookup: it casts
 * the given view and stores it as both rootView and labelView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

public final class LabelViewBinding {
  @NonNull
  private final BelsavelLabelView rootView;

  @NonNull
  public final BelsavelLabelView labelView;

  private LabelViewBinding(@NonNull BelsavelLabelView rootView, @NonNull BelsavelLabelView labelView) {
    this.rootView = rootView;
    this.labelView = labelView;
  }

  @NonNull
  public BelsavelLabelView getRootView() {
    return rootView;
  }

  @NonNull
  public static LabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelViewBinding bind(@NonNull View rootView) {
    // Casting null never throws in Java. Without this check, a null root would pass both casts and
    // be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a BelsavelLabelView throws ClassCastException.
    BelsavelLabelView rootView2 = (BelsavelLabelView) rootView;
    // labelView and getRootView hold the same instance, so a change made through either affects
    // that one view.
    BelsavelLabelView labelView = (BelsavelLabelView) rootView;

    return new LabelViewBinding(rootView2, labelView);
  }
}
