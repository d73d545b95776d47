/*
 * Binds the receipt layout, a ScrollView root, to seventeen child views: four layouts, several
 * labels and titles, an avatar image and card, a logo and two buttons. inflate produces the tree
 * and passes its root to bind, which searches for each ID in sequence and stops at the first one
 * with no view. Only the first missing ID in that sequence is reported in the
 * NullPointerException, so fixing it can reveal the next. When all seventeen are present, the
 * private constructor stores them together with the root, and the fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

public final class ReceiptBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final BelsavelLabelMediumView mediumLabel;

  /**
   * The view under receipt_avatar_image must be a CircleImageView from the circleimageview
   * library. A plain ImageView there fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final CardView avatarCard;

  @NonNull
  public final BelsavelLabelView nameLabel;

  @NonNull
  public final BelsavelLabelView emailLabel;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final BelsavelLabelExtraLargeView extraLargeLabel;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * Both this field and secondaryButton are declared with the tertiary button type, whatever their
   * names say.
   */
  @NonNull
  public final BelsavelTertiaryButton primaryButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final BelsavelLabelExtraLargeView titleLabel;

  @NonNull
  public final BelsavelLabelView subtitleLabel;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final BelsavelTitleView headlineTitle;

  @NonNull
  public final BelsavelTitleView subtitleTitle;

  @NonNull
  public final BelsavelTertiaryButton secondaryButton;

  /**
   * Arguments are positional, and many share a type: four LinearLayouts, three BelsavelLabelViews,
   * and pairs of BelsavelTitleView, BelsavelLabelExtraLargeView and BelsavelTertiaryButton. Swapping two of
   * the same type still compiles but binds the wrong views.
   */
  private ReceiptBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout headerLayout, @NonNull BelsavelLabelMediumView mediumLabel,
      @NonNull CircleImageView avatarImage, @NonNull CardView avatarCard,
      @NonNull BelsavelLabelView nameLabel, @NonNull BelsavelLabelView emailLabel,
      @NonNull LinearLayout detailsLayout, @NonNull BelsavelLabelExtraLargeView extraLargeLabel,
      @NonNull LinearLayout actionsLayout, @NonNull BelsavelTertiaryButton primaryButton,
      @NonNull ImageView logoImage, @NonNull BelsavelLabelExtraLargeView titleLabel,
      @NonNull BelsavelLabelView subtitleLabel, @NonNull LinearLayout footerLayout,
      @NonNull BelsavelTitleView headlineTitle, @NonNull BelsavelTitleView subtitleTitle,
      @NonNull BelsavelTertiaryButton secondaryButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.mediumLabel = mediumLabel;
    this.avatarImage = avatarImage;
    this.avatarCard = avatarCard;
    this.nameLabel = nameLabel;
    this.emailLabel = emailLabel;
    this.detailsLayout = detailsLayout;
    this.extraLargeLabel = extraLargeLabel;
    this.actionsLayout = actionsLayout;
    this.primaryButton = primaryButton;
    this.logoImage = logoImage;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.footerLayout = footerLayout;
    this.headlineTitle = headlineTitle;
    this.subtitleTitle = subtitleTitle;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the root itself; it is added to the parent afterwards only when
   * attachToParent is true, and bind runs on the same root either way.
   */
  @NonNull
  public static ReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the view that failed.
    int id;
    missingId: {
      id = R.id.receipt_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Several IDs here, such as medium_label and name_label, lack the receipt prefix. They are
      // still searched for only under this root.
      id = R.id.medium_label;
      BelsavelLabelMediumView mediumLabel = ViewBindings.findChildViewById(rootView, id);
      if (mediumLabel == null) {
        break missingId;
      }

      id = R.id.receipt_avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_card;
      CardView avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      // nameLabel, emailLabel and subtitleLabel share a view type, so a swapped ID would still
      // bind without error; only the ID chooses the field.
      id = R.id.name_label;
      BelsavelLabelView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.email_label;
      BelsavelLabelView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.receipt_extra_large_label;
      BelsavelLabelExtraLargeView extraLargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraLargeLabel == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.receipt_primary_button;
      BelsavelTertiaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.receipt_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.receipt_title_label;
      BelsavelLabelExtraLargeView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.receipt_subtitle_label;
      BelsavelLabelView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.receipt_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // headline_title is checked before subtitle_title, so a layout missing both reports
      // headline_title.
      id = R.id.headline_title;
      BelsavelTitleView headlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (headlineTitle == null) {
        break missingId;
      }

      id = R.id.subtitle_title;
      BelsavelTitleView subtitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTitle == null) {
        break missingId;
      }

      id = R.id.receipt_secondary_button;
      BelsavelTertiaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all seventeen lookups. A wrong root type
      // therefore surfaces as ClassCastException rather than as the missing-view message.
      return new ReceiptBinding((ScrollView) rootView, headerLayout, mediumLabel,
          avatarImage, avatarCard, nameLabel, emailLabel, detailsLayout, extraLargeLabel,
          actionsLayout, primaryButton, logoImage, titleLabel, subtitleLabel, footerLayout,
          headlineTitle, subtitleTitle, secondaryButton);
    }
    // Example: if every view is present except receipt_logo_image, the first ten lookups pass and
    // the eleventh breaks. The message then reads "Missing required view with ID:
    // <package>:id/receipt_logo_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
