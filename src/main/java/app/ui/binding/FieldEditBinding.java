/*
 * Binds the field_edit layout, a LinearLayout root holding an icon, an inner content layout, a
 * description, a title and an EditTextKeyboardEvents input. inflate builds the tree and delegates
 * to bind. bind finds the five children and throws with the first missing one's resource name.
 * Otherwise it casts the root to LinearLayout and returns the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.EditTextKeyboardEvents;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFieldDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFieldTitleView;

import androidx.viewbinding.ViewBindings;

public final class FieldEditBinding {
  /**
   * rootView is the inflated top view itself, whereas contentLayout, of the same type, is looked
   * up beneath it by ID.
   */
  private final LinearLayout rootView;

  public final ImageView iconView;

  public final LinearLayout contentLayout;

  public final BelsavelFieldDescriptionView fieldDescription;

  public final EditTextKeyboardEvents editText;

  public final BelsavelFieldTitleView fieldTitle;

  private FieldEditBinding(LinearLayout rootView, ImageView iconView,
      LinearLayout contentLayout,
      BelsavelFieldDescriptionView fieldDescription,
      EditTextKeyboardEvents editText, BelsavelFieldTitleView fieldTitle) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.fieldDescription = fieldDescription;
    this.editText = editText;
    this.fieldTitle = fieldTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FieldEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.field_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FieldEditBinding bind(View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.field_edit_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.field_description;
      BelsavelFieldDescriptionView fieldDescription = ViewBindings.findChildViewById(rootView, id);
      if (fieldDescription == null) {
        break missingId;
      }

      id = R.id.field_edit_edit_text;
      // Typed as EditTextKeyboardEvents, so the view with this ID must be that class or a
      // subclass. A plain EditText would fail the cast, not the null check.
      EditTextKeyboardEvents editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The title is bound through action_card_section_title, an ID whose name does not follow the
      // field_edit_ prefix.
      id = R.id.action_card_section_title;
      BelsavelFieldTitleView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      return new FieldEditBinding((LinearLayout) rootView, iconView, contentLayout,
          fieldDescription, editText, fieldTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing input gives a message ending in :id/field_edit_edit_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
