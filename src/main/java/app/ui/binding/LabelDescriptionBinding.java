/*
 * Binds a layout with a LinearLayout root to a description view. inflate optionally attaches it to
 * the parent, and bind throws a NullPointerException naming the id when the description view is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;

import androidx.viewbinding.ViewBindings;

public final class LabelDescriptionBinding {
  private final LinearLayout rootView;

  public final BelsavelLabelDescriptionView descriptionView;

  public final LinearLayout containerLayout;

  private LabelDescriptionBinding(LinearLayout rootView,
      BelsavelLabelDescriptionView descriptionView, LinearLayout containerLayout) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.containerLayout = containerLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LabelDescriptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LabelDescriptionBinding bind(View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.label_description_description_view;
      BelsavelLabelDescriptionView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // containerLayout is the root itself, so it and getRoot return the same LinearLayout; the
      // cast happens only after the description lookup succeeds.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new LabelDescriptionBinding((LinearLayout) rootView, descriptionView, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
