/*
 * Binds the spot_label layout, a LinearLayout root holding one label view. Both inflate overloads
 * end in bind. bind finds the label by id and throws NullPointerException with its resource name
 * when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class SpotLabelBinding {
  private final LinearLayout rootView;

  public final BelsavelLabelView labelView;

  private SpotLabelBinding(LinearLayout rootView, BelsavelLabelView labelView) {
    this.rootView = rootView;
    this.labelView = labelView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false, so the root gets no parent layout params and
   * nothing is attached; the null parent is never dereferenced.
   */
  public static SpotLabelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  public static SpotLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.spot_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpotLabelBinding bind(View rootView) {
    // Looks up the required child; its id is reported when missing.
    int id;
    missingId: {
      id = R.id.spot_label_label_view;
      BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The root cast runs only after the label is found; a root other than a LinearLayout throws
      // ClassCastException here.
      return new SpotLabelBinding((LinearLayout) rootView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
