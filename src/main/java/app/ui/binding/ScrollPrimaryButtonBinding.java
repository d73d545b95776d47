/*
 * Binds scroll_primary_button, a ScrollView containing a primary button, a body view and an image.
 * inflate builds the tree and calls bind. bind resolves three IDs in order and either returns a
 * binding holding all three or throws a NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class ScrollPrimaryButtonBinding {
  private final ScrollView rootView;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelBodyView body;

  public final ImageView image;

  private ScrollPrimaryButtonBinding(ScrollView rootView,
      BelsavelPrimaryButton primaryButton, BelsavelBodyView body,
      ImageView image) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.body = body;
    this.image = image;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollPrimaryButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root; attaching to parent, when
    // requested, is a separate step.
    View root = inflater.inflate(R.layout.scroll_primary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollPrimaryButtonBinding bind(View rootView) {
    int id;
    missingId: {
      // This ID is also positiveButton in MatchDetailDialogBinding. Lookup only searches under rootView, so
      // the layouts do not clash.
      id = R.id.dialog5_positive_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // These IDs carry other prefixes (action_sheet, card_item6). The lookup depends only on the
      // integer ID existing under rootView, not on its name.
      id = R.id.action_sheet_body;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card_item6_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a ScrollView; the cast is checked only after all three children have been
      // found.
      return new ScrollPrimaryButtonBinding((ScrollView) rootView, primaryButton, body, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
