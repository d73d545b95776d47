/*
 * Binds the single_label layout: a LinearLayout root holding one BelsavelLabelView. inflate
 * creates the tree, and bind finds the label by the label_view id and keeps it beside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class SingleLabelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BelsavelLabelView labelView;

  private SingleLabelBinding(@NonNull LinearLayout rootView, @NonNull BelsavelLabelView labelView) {
    this.rootView = rootView;
    this.labelView = labelView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SingleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters. A true attachToParent adds the root here and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.single_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLabelBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // findChildViewById searches the root's children, not the root itself. Unlike
    // LabelViewBinding, label_view must therefore be a child, and a missing one puts label_view in
    // the exception message.
    missingId: {
      id = R.id.label_view;
      BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SingleLabelBinding((LinearLayout) rootView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
