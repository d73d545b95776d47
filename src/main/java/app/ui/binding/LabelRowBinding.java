/*
 * Binds a row of labels: a RelativeLayout root with a header LinearLayout, a footer LinearLayout
 * and three label views. Both inflate overloads build R.layout.map_item and pass its root to bind.
 * bind looks up five ids in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class LabelRowBinding {
  /**
   * Exposed only through getRoot; it must be the RelativeLayout root passed to bind.
   */
  private final RelativeLayout rootLayout;

  /**
   * Bound from R.id.label_row_header.
   */
  public final LinearLayout headerLayout;

  /**
   * Bound from R.id.create_default_card_primary.
   */
  public final BelsavelLabelMediumView mediumLabel;

  public final BelsavelLabelView labelView;

  public final BelsavelLabelDescriptionView descriptionLabel;

  /**
   * Bound from R.id.label_row_right_vertical.
   */
  public final LinearLayout footerLayout;

  private LabelRowBinding(RelativeLayout rootLayout, LinearLayout headerLayout,
      BelsavelLabelMediumView mediumLabel, BelsavelLabelView labelView,
      BelsavelLabelDescriptionView descriptionLabel, LinearLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.mediumLabel = mediumLabel;
    this.labelView = labelView;
    this.descriptionLabel = descriptionLabel;
    this.footerLayout = footerLayout;
  }

  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * added anywhere; the caller must attach it.
   */
  public static LabelRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LabelRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root takes parent's layout params but is not attached by inflation. Only the addView
    // below attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LabelRowBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view and skips
    // all later lookups.
    missingId: {
      View label_row_header;
      id = R.id.label_row_header;
      label_row_header = ViewBindings.findChildViewById(rootView, id);
      if (label_row_header == null) {
        break missingId;
      }
      LinearLayout headerLayout = (LinearLayout) label_row_header;

      View create_default_card_primary;
      id = R.id.create_default_card_primary;
      create_default_card_primary = ViewBindings.findChildViewById(rootView, id);
      if (create_default_card_primary == null) {
        break missingId;
      }
      BelsavelLabelMediumView mediumLabel = (BelsavelLabelMediumView) create_default_card_primary;

      View label_row_primary;
      id = R.id.label_row_primary;
      label_row_primary = ViewBindings.findChildViewById(rootView, id);
      if (label_row_primary == null) {
        break missingId;
      }
      BelsavelLabelView labelView = (BelsavelLabelView) label_row_primary;

      View dialog_message;
      id = R.id.dialog_message;
      dialog_message = ViewBindings.findChildViewById(rootView, id);
      if (dialog_message == null) {
        break missingId;
      }
      // The view under dialog_message must be a BelsavelLabelDescriptionView here, or the cast
      // throws.
      BelsavelLabelDescriptionView descriptionLabel = (BelsavelLabelDescriptionView) dialog_message;

      View label_row_right_vertical;
      id = R.id.label_row_right_vertical;
      label_row_right_vertical = ViewBindings.findChildViewById(rootView, id);
      if (label_row_right_vertical == null) {
        break missingId;
      }
      LinearLayout footerLayout = (LinearLayout) label_row_right_vertical;

      // The RelativeLayout cast of the root runs only after every child was found.
      return new LabelRowBinding((RelativeLayout) rootView, headerLayout, mediumLabel, labelView, descriptionLabel, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
