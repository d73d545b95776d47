/*
 * Binds the label layout, whose root is itself a TextView, so the label field and the root are the
 * same view object. inflate creates the view and bind casts it; no child lookups happen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import fr.belsavel.belsavel.R;

public final class LabelBinding {
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private LabelBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null argument is rejected here with a
    // NullPointerException before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // label and the root are one view. A root that is not a TextView throws ClassCastException
    // here.
    TextView label = (TextView) rootView;

    return new LabelBinding((TextView) rootView, label);
  }
}
