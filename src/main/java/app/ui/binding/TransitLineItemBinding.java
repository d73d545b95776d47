/*
 * Holds the two views of the transit_line_item layout, a small description and a transit line
 * view, under a LinearLayout root. inflate inflates R.layout.transit_line_item without attaching
 * it and passes it to bind. bind requires both children and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.roadmap.TransitLineView;

import androidx.viewbinding.ViewBindings;

public final class TransitLineItemBinding {
  private final LinearLayout rootView;

  public final BelsavelLabelDescriptionSmallView smallDescription;

  public final TransitLineView transitLine;

  private TransitLineItemBinding(@NonNull LinearLayout rootView,
      @NonNull BelsavelLabelDescriptionSmallView smallDescription,
      @NonNull TransitLineView transitLine) {
    this.rootView = rootView;
    this.smallDescription = smallDescription;
    this.transitLine = transitLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitLineItemBinding bind(@NonNull View rootView) {
    int id;
    // smallDescription is checked before transitLine, so if both are absent the message names
    // smallDescription; the LinearLayout cast afterwards throws if the root is some other type.
    missingId: {
      id = R.id.smallDescription;
      BelsavelLabelDescriptionSmallView smallDescription = ViewBindings.findChildViewById(rootView, id);
      if (smallDescription == null) {
        break missingId;
      }

      id = R.id.transitLine;
      TransitLineView transitLine = ViewBindings.findChildViewById(rootView, id);
      if (transitLine == null) {
        break missingId;
      }

      return new TransitLineItemBinding((LinearLayout) rootView, smallDescription, transitLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TransitLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params while
    // still returning the root itself; addView then attaches it only when requested.
    View root = inflater.inflate(R.layout.transit_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
