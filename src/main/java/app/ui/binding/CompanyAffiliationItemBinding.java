/*
 * Wraps the company_affiliation_item layout, a LinearLayout root holding name, title and subtitle
 * labels, a circular avatar and a badge image. inflate builds the tree and passes the root to
 * bind. bind finds the five children by id in order, throws NullPointerException naming the first
 * one that is absent, and otherwise casts the root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;

public final class CompanyAffiliationItemBinding {
  private final LinearLayout rootView;

  public final BelsavelLabelDescriptionView nameLabel;

  public final BelsavelLabelExtraLargeView titleLabel;

  public final CircleImageView avatarImage;

  public final ImageView badgeImage;

  public final BelsavelLabelDescriptionView subtitleLabel;

  private CompanyAffiliationItemBinding(LinearLayout rootView,
      BelsavelLabelDescriptionView nameLabel, BelsavelLabelExtraLargeView titleLabel,
      CircleImageView avatarImage, ImageView badgeImage,
      BelsavelLabelDescriptionView subtitleLabel) {
    this.rootView = rootView;
    this.nameLabel = nameLabel;
    this.titleLabel = titleLabel;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.subtitleLabel = subtitleLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent only for layout params, and attaching is controlled by
   * attachToParent, which needs a non-null parent when true.
   */
  public static CompanyAffiliationItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.company_affiliation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompanyAffiliationItemBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // Order matters only for which id is reported: when several views are absent, the first
      // failing lookup is the one named.
      id = R.id.label_image_item_label;
      BelsavelLabelDescriptionView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.company_affiliation_item_title_label;
      BelsavelLabelExtraLargeView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.avatar_label2_avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // TwoImageBinding also uses this id, for its right image; an id can repeat across layouts
      // because each bind searches only under its own root.
      id = R.id.image_pair_right_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.company_affiliation_item_subtitle_label;
      BelsavelLabelDescriptionView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all lookups, so a root of another type throws
      // ClassCastException only once every child has been found.
      return new CompanyAffiliationItemBinding((LinearLayout) rootView, nameLabel, titleLabel, avatarImage,
          badgeImage, subtitleLabel);
    }
    // id still holds the value from the lookup that failed, and that value is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
