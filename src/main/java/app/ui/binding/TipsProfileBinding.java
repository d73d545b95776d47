/*
 * Gives typed access to the tips_profile layout: a LinearLayout root with two tips buttons, two
 * icons, body text, a header RelativeLayout, a footer row and a circular avatar. inflate builds
 * the tree and hands it to bind, which can also be called on a tree inflated elsewhere. bind
 * checks eight children in a fixed order and builds a binding only once all are found. The
 * contentRow field is the root itself rather than a looked-up child, so it and getRoot return the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTipsButton;

import androidx.viewbinding.ViewBindings;

public final class TipsProfileBinding {
  private final LinearLayout rootView;

  public final BelsavelTipsButton firstTipsButton;

  public final ImageView firstIcon;

  public final LinearLayout contentRow;

  public final BelsavelTipsButton secondTipsButton;

  public final ImageView secondIcon;

  public final BelsavelBodyView bodyView;

  public final RelativeLayout headerLayout;

  public final LinearLayout footerRow;

  public final CircleImageView avatarView;

  private TipsProfileBinding(LinearLayout rootView,
      BelsavelTipsButton firstTipsButton, ImageView firstIcon,
      LinearLayout contentRow, BelsavelTipsButton secondTipsButton,
      ImageView secondIcon, BelsavelBodyView bodyView,
      RelativeLayout headerLayout, LinearLayout footerRow,
      CircleImageView avatarView) {
    this.rootView = rootView;
    this.firstTipsButton = firstTipsButton;
    this.firstIcon = firstIcon;
    this.contentRow = contentRow;
    this.secondTipsButton = secondTipsButton;
    this.secondIcon = secondIcon;
    this.bodyView = bodyView;
    this.headerLayout = headerLayout;
    this.footerRow = footerRow;
    this.avatarView = avatarView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TipsProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the result is the layout root either way;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tips_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TipsProfileBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.first_tips_button;
      BelsavelTipsButton firstTipsButton = ViewBindings.findChildViewById(rootView, id);
      if (firstTipsButton == null) {
        break missingId;
      }

      // firstIcon is read from primary_button_layout_image, and avatarView further down from
      // image_relative_layout_image_view; both ids must be present under rootView.
      id = R.id.primary_button_layout_image;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      // contentRow is the root cast to LinearLayout, with no lookup and no change to id, so it
      // cannot trigger the missing-view error; a root of another type throws ClassCastException
      // here, before the second tips button is checked.
      LinearLayout contentRow = (LinearLayout) rootView;

      id = R.id.second_tips_button;
      BelsavelTipsButton secondTipsButton = ViewBindings.findChildViewById(rootView, id);
      if (secondTipsButton == null) {
        break missingId;
      }

      id = R.id.image_message_image_view;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.tips_profile_header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.image_relative_layout_image_view;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // contentRow and the rootView argument refer to the same view.
      return new TipsProfileBinding((LinearLayout) rootView, firstTipsButton, firstIcon, contentRow,
          secondTipsButton, secondIcon, bodyView, headerLayout, footerRow, avatarView);
    }
    // Example: a missing footer row leaves id at footer_row, so the message names it and the
    // avatar lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
