/*
 * Holds typed references to the 21 views of the screen_detail layout under a LinearLayout root.
 * inflate builds the tree and hands it to bind, which looks the children up one by one in a fixed
 * order. The holder is constructed only when every child is found. The first absent view ends the
 * search and is the single id reported, so views later in the order are never checked in that
 * case. Several ids here are shared with other holders, which read them as different view classes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

import androidx.viewbinding.ViewBindings;

public final class ScreenDetailBinding {
  private final LinearLayout rootView;

  public final ImageView iconImage;

  public final LinearLayout contentLayout;

  public final BelsavelLabelMediumView mediumLabel;

  public final RelativeLayout headerLayout;

  public final ImageView headerImage;

  /**
   * Bound from avatar_primary, which ScrollScreenBinding also reads as its first avatar.
   */
  public final CircleImageView avatarImage;

  public final BelsavelSecondaryButton secondaryButton;

  public final BelsavelPrimaryButton primaryButton;

  public final FrameLayout frameLayout;

  /**
   * Bound from avatar_label2_label_view, which is read as this extra-large label here but as a
   * BelsavelLabelView in SlotMachineGiftBinding. The view each layout declares under that id must
   * be assignable to the class its holder expects.
   */
  public final BelsavelLabelExtraLargeView extraLargeLabel;

  public final BelsavelSecondaryButton footerSecondaryButton;

  public final LinearLayout footerLayout;

  public final BelsavelPrimaryButton footerPrimaryButton;

  /**
   * Bound from image_second, the same id that AvatarItemBinding and ScrollScreenBinding read as
   * their avatar.
   */
  public final CircleImageView footerAvatar;

  /**
   * Bound from card_label4_content_layout rather than from a screen_detail id.
   */
  public final RelativeLayout bottomLayout;

  public final LinearLayout bottomContent;

  public final ImageView bottomIcon;

  /**
   * A Space from androidx.legacy.widget, not android.widget; the layout must hold that class under
   * spacer for the cast to succeed.
   */
  public final Space spacer;

  public final BelsavelLabelExtraLargeView bottomLabel;

  public final BelsavelLabelSmallView bottomSmallLabel;

  public final ImageView bottomBadge;

  /**
   * Private, so instances come only from bind, which guarantees each argument was found. The root
   * is passed first and stored apart from the 21 children.
   */
  private ScreenDetailBinding(final LinearLayout rootView, final ImageView iconImage,
      final LinearLayout contentLayout, final BelsavelLabelMediumView mediumLabel,
      final RelativeLayout headerLayout, final ImageView headerImage,
      final CircleImageView avatarImage, final BelsavelSecondaryButton secondaryButton,
      final BelsavelPrimaryButton primaryButton, final FrameLayout frameLayout,
      final BelsavelLabelExtraLargeView extraLargeLabel,
      final BelsavelSecondaryButton footerSecondaryButton, final LinearLayout footerLayout,
      final BelsavelPrimaryButton footerPrimaryButton, final CircleImageView footerAvatar,
      final RelativeLayout bottomLayout, final LinearLayout bottomContent,
      final ImageView bottomIcon, final Space spacer, final BelsavelLabelExtraLargeView bottomLabel,
      final BelsavelLabelSmallView bottomSmallLabel, final ImageView bottomBadge) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.mediumLabel = mediumLabel;
    this.headerLayout = headerLayout;
    this.headerImage = headerImage;
    this.avatarImage = avatarImage;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.frameLayout = frameLayout;
    this.extraLargeLabel = extraLargeLabel;
    this.footerSecondaryButton = footerSecondaryButton;
    this.footerLayout = footerLayout;
    this.footerPrimaryButton = footerPrimaryButton;
    this.footerAvatar = footerAvatar;
    this.bottomLayout = bottomLayout;
    this.bottomContent = bottomContent;
    this.bottomIcon = bottomIcon;
    this.spacer = spacer;
    this.bottomLabel = bottomLabel;
    this.bottomSmallLabel = bottomSmallLabel;
    this.bottomBadge = bottomBadge;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Not attaching during inflation makes inflate return the new root rather than the parent, and
    // bind must receive that root. The parent still supplies layout params.
    final View root = inflater.inflate(R.layout.screen_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView would otherwise
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDetailBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.screen_detail_icon_image;
      // Each findChildViewById result is cast to its declared type on assignment. A view under the
      // right id but of another class therefore throws ClassCastException rather than being
      // reported as missing.
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.screen_detail_content_layout;
      final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.screen_detail_medium_label;
      final BelsavelLabelMediumView mediumLabel = ViewBindings.findChildViewById(rootView, id);
      if (mediumLabel == null) {
        break missingId;
      }

      id = R.id.screen_detail_header_layout;
      final RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_image;
      final ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // Example: if the header views are present but avatar_primary is absent, id holds
      // R.id.avatar_primary at the break. The buttons, frame, footer and bottom views below are
      // then never looked up.
      id = R.id.avatar_primary;
      final CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.screen_detail_secondary_button;
      final BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.screen_detail_primary_button;
      final BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.screen_detail_frame_layout;
      final FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.avatar_label2_label_view;
      final BelsavelLabelExtraLargeView extraLargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraLargeLabel == null) {
        break missingId;
      }

      id = R.id.footer_secondary_button;
      final BelsavelSecondaryButton footerSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (footerSecondaryButton == null) {
        break missingId;
      }

      id = R.id.screen_detail_footer_layout;
      final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_primary_button;
      final BelsavelPrimaryButton footerPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (footerPrimaryButton == null) {
        break missingId;
      }

      id = R.id.image_second;
      final CircleImageView footerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (footerAvatar == null) {
        break missingId;
      }

      id = R.id.card_label4_content_layout;
      final RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_content;
      final LinearLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      final ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      // Lookup order decides only which id is reported: with both spacer and bottom_badge absent,
      // spacer is named because it is checked first.
      id = R.id.spacer;
      final Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.bottom_label;
      final BelsavelLabelExtraLargeView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.bottom_small_label;
      final BelsavelLabelSmallView bottomSmallLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomSmallLabel == null) {
        break missingId;
      }

      id = R.id.bottom_badge;
      final ImageView bottomBadge = ViewBindings.findChildViewById(rootView, id);
      if (bottomBadge == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several
      // neighbours share a type, such as the two primary buttons, so a swap would still compile.
      return new ScreenDetailBinding((LinearLayout) rootView, iconImage, contentLayout, mediumLabel, headerLayout, headerImage, avatarImage, secondaryButton, primaryButton, frameLayout, extraLargeLabel, footerSecondaryButton, footerLayout, footerPrimaryButton, footerAvatar, bottomLayout, bottomContent, bottomIcon, spacer, bottomLabel, bottomSmallLabel, bottomBadge);
    }
    // getResourceName gives the package:id/name form of the last id assigned, so the message names
    // the exact view that stopped the search.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
