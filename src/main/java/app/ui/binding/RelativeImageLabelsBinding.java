/*
 * Gives typed access to the relative_image_labels layout, rooted in a RelativeLayout: inflate
 * builds the tree and hands it to bind, which resolves an icon, two labels, an actions row, a
 * primary button and container and footer layouts. Lookups run in a fixed order; the first that
 * returns null jumps past the constructor call, and the id it left behind becomes a resource name
 * in the NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import androidx.viewbinding.ViewBindings;

public final class RelativeImageLabelsBinding {
  private final RelativeLayout rootView;

  public final ImageView icon;

  public final LinearLayout actions;

  public final BelsavelPrimaryButton button;

  public final LinearLayout container;

  public final LinearLayout footer;

  public final BelsavelLabelView subtitle;

  public final BelsavelLabelView title;

  /**
   * actions, container and footer are all LinearLayout and are passed by position, so only the
   * argument order in bind keeps each field on its own view; subtitle and title share a type the
   * same way.
   */
  private RelativeImageLabelsBinding(RelativeLayout rootView, ImageView icon,
      LinearLayout actions, BelsavelPrimaryButton button,
      LinearLayout container, LinearLayout footer,
      BelsavelLabelView subtitle, BelsavelLabelView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.actions = actions;
    this.button = button;
    this.container = container;
    this.footer = footer;
    this.subtitle = subtitle;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RelativeImageLabelsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false sets the root's layout params without
    // adding it; attachToParent true adds it afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.relative_image_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelativeImageLabelsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.relative_image_labels_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_label;
      // Both labels are BelsavelLabelView; text_label is stored as subtitle and extra_large_label
      // as title, so the ids, not the types, tell them apart.
      BelsavelLabelView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.extra_large_label;
      BelsavelLabelView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.map_form2_content_layout;
      // The map_form2_content_layout view becomes the actions field.
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.field_dialog_action_button;
      BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.relative_image_labels_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.relative_image_labels_footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new RelativeImageLabelsBinding((RelativeLayout) rootView, icon, actions, button,
          container, footer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
