/*
 * Gives typed access to the single description view of the invite_footer layout, whose root is a
 * LinearLayout. inflate creates the layout and hands it to bind. Because bind needs only one
 * lookup, it throws directly instead of breaking out of a labelled block.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;

import androidx.viewbinding.ViewBindings;

public final class InviteFooterBinding {
  private final LinearLayout rootView;

  public final BelsavelLabelDescriptionSmallView description;

  private InviteFooterBinding(LinearLayout rootView,
      BelsavelLabelDescriptionSmallView description) {
    this.rootView = rootView;
    this.description = description;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static InviteFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invite_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InviteFooterBinding bind(View rootView) {
    int id = R.id.label_description2_description;
    BelsavelLabelDescriptionSmallView description =
        ViewBindings.findChildViewById(rootView, id);
    // A null result means the view was not found under rootView. The error then carries the
    // resource name of the id that was looked up.
    if (description == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new InviteFooterBinding((LinearLayout) rootView, description);
  }
}
