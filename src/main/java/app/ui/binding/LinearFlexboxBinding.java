/*
 * Gives typed access to the linear_flexbox layout, whose root is a LinearLayout: inflate builds
 * the tree and passes it to bind, which finds the flexbox, a divider view, the section title and
 * an image, in that order. The first child not found ends the search and its resource name goes
 * into a NullPointerException; otherwise the binding holds all children plus the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;
import androidx.viewbinding.ViewBindings;

public final class LinearFlexboxBinding {
  private final LinearLayout rootView;

  public final View divider;

  public final FlexboxLayout flexbox;

  public final ImageView image;

  public final BelsavelSectionTitleView sectionTitle;

  private LinearFlexboxBinding(LinearLayout rootView, View divider,
      FlexboxLayout flexbox, ImageView image,
      BelsavelSectionTitleView sectionTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.flexbox = flexbox;
    this.image = image;
    this.sectionTitle = sectionTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearFlexboxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins it solely when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.linear_flexbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinearFlexboxBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.fab_image_divider;
      // The divider is typed only as View, so any view carrying fab_image_divider satisfies it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      // ScrollButtonBinding casts this same id to BelsavelTitleView. Each cast holds only for the
      // layout its own class inflates.
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.linear_flexbox_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded, so a root that is not a LinearLayout
      // but has all children throws ClassCastException here.
      return new LinearFlexboxBinding((LinearLayout) rootView, divider, flexbox, image,
          sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
