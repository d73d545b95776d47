/*
 * Gives typed access to the title_body layout: a ScrollView root with a title, body text, an icon,
 * and a primary and a secondary button. inflate builds the tree and passes it to bind, which may
 * also take a tree inflated elsewhere. bind looks up the five children in order and builds a
 * binding only when all five are found.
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
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class TitleBodyBinding {
  private final ScrollView rootView;

  public final BelsavelBodyView bodyView;

  public final BelsavelSecondaryButton secondaryButton;

  public final ImageView iconView;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelTitleView titleView;

  private TitleBodyBinding(ScrollView rootView, BelsavelBodyView bodyView,
      BelsavelSecondaryButton secondaryButton, ImageView iconView,
      BelsavelPrimaryButton primaryButton, BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.secondaryButton = secondaryButton;
    this.iconView = iconView;
    this.primaryButton = primaryButton;
    this.titleView = titleView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static TitleBodyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand, so the returned binding wraps the layout root in
    // both cases; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.title_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitleBodyBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The body and title are read under action_card_body_text and action_card_section_title, and
      // the icon under card_item6_image; these ids must be present under rootView.
      id = R.id.action_card_body_text;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.secondary_action_button;
      BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.card_item6_image;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_body_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The ScrollView cast runs after all lookups, so a wrong root type gives ClassCastException
      // rather than the missing-view message.
      return new TitleBodyBinding((ScrollView) rootView, bodyView, secondaryButton, iconView,
          primaryButton, titleView);
    }
    // If only the title is missing, id was last set to action_card_section_title and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
