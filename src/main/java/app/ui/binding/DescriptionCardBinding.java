/*
 * Binds the five child views of the description card layout, whose root is a FrameLayout, to typed
 * fields. inflate builds the layout detached, adds it to the parent only when asked, then calls
 * bind. bind looks up the card container, hint text, hint title, tag text and tag icon in that
 * fixed order. If every one is found it returns a binding; the first missing one ends the search
 * with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelLargeView;

public final class DescriptionCardBinding {
  private final FrameLayout rootView;

  public final CardView cardHintLayout;

  public final BelsavelLabelDescriptionSmallView cardHintText;

  public final BelsavelLabelDescriptionView cardHintTitle;

  public final BelsavelLabelLargeView cardTagText;

  public final ImageView cardTagTextIcon;

  private DescriptionCardBinding(FrameLayout rootView, CardView cardHintLayout,
      BelsavelLabelDescriptionSmallView cardHintText,
      BelsavelLabelDescriptionView cardHintTitle,
      BelsavelLabelLargeView cardTagText, ImageView cardTagTextIcon) {
    this.rootView = rootView;
    this.cardHintLayout = cardHintLayout;
    this.cardHintText = cardHintText;
    this.cardHintTitle = cardHintTitle;
    this.cardTagText = cardTagText;
    this.cardTagTextIcon = cardTagTextIcon;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches below rootView but not rootView itself, so none of the five ids may sit
   * on the root. If an id appears twice, the first match in child order is bound.
   */
  public static DescriptionCardBinding bind(View rootView) {
    int id;
    // id lives outside the labeled block so that it is still in scope after a break, holding the
    // last id tried.
    missingId: {
      id = R.id.card_hint_layout;
      CardView cardHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHintLayout == null) {
        break missingId;
      }

      id = R.id.card_hint_text;
      BelsavelLabelDescriptionSmallView cardHintText = ViewBindings.findChildViewById(rootView, id);
      if (cardHintText == null) {
        break missingId;
      }

      id = R.id.card_hint_title;
      BelsavelLabelDescriptionView cardHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardHintTitle == null) {
        break missingId;
      }

      id = R.id.card_tag_text;
      BelsavelLabelLargeView cardTagText = ViewBindings.findChildViewById(rootView, id);
      if (cardTagText == null) {
        break missingId;
      }

      id = R.id.card_tag_text_icon;
      // This is the last of the five lookups. If card_tag_text_icon is missing, the four before it
      // have already succeeded, the break leaves id at card_tag_text_icon, and the message names
      // that id.
      ImageView cardTagTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardTagTextIcon == null) {
        break missingId;
      }

      return new DescriptionCardBinding((FrameLayout) rootView, cardHintLayout, cardHintText,
          cardHintTitle, cardTagText, cardTagTextIcon);
    }
    // getResourceName expands the int id into its full name with package, type and entry, which
    // reads better in a crash log than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DescriptionCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent but with attach set to false. The parent then
    // supplies layout params for the root without adding the view, so only attachToParent decides
    // attachment; when it is true, parent must be non-null.
    View root = inflater.inflate(R.layout.description_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
