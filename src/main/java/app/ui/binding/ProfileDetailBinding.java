/*
 * Binds the profile_detail layout to eighteen final fields. Its ScrollView root holds a header
 * image and row, an avatar area with an edit button, name and subtitle labels, two buttons, body
 * and title text, a list, two described sections and a footer. inflate inflates
 * R.layout.profile_detail without attaching it and delegates to bind. bind searches the root for
 * every id in turn and either returns a fully populated binding or throws, naming the first id it
 * could not find. A binding can therefore only be made once that whole layout tree exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleMediumView;

import androidx.viewbinding.ViewBindings;

public final class ProfileDetailBinding {
  /**
   * The layout's root, kept private and exposed through getRoot typed as ScrollView.
   */
  private final ScrollView rootView;

  public final ImageView headerImage;

  public final LinearLayout headerRow;

  /**
   * Looked up under R.id.avatarImage; the circle item layout uses R.id.itemAvatarImage for its
   * avatar, so the two id names stay distinct.
   */
  public final CircleImageView avatarImage;

  public final RelativeLayout avatarRow;

  public final ImageButton editButton;

  public final BelsavelLabelView nameLabel;

  public final BelsavelLabelDescriptionView subtitleDescription;

  public final BelsavelTertiaryButton tertiaryButton;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelBodyView bodyView;

  public final BelsavelTitleMediumView titleView;

  /**
   * Only the reference is stored. A RecyclerView shows no items until an adapter and a layout
   * manager are set on it, and this class sets neither.
   */
  public final RecyclerView recyclerView;

  /**
   * The two section description and row pairs are held as separate fields; bind looks up each
   * description just before its row.
   */
  public final BelsavelSectionDescriptionView firstSectionDescription;

  public final LinearLayout firstSectionRow;

  public final BelsavelSectionDescriptionView secondSectionDescription;

  public final LinearLayout secondSectionRow;

  public final BelsavelTitleMediumView secondTitleView;

  public final BelsavelLabelDescriptionView footerDescription;

  /**
   * Private, so a binding only comes from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private ProfileDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView headerImage,
      @NonNull LinearLayout headerRow, @NonNull CircleImageView avatarImage,
      @NonNull RelativeLayout avatarRow, @NonNull ImageButton editButton,
      @NonNull BelsavelLabelView nameLabel, @NonNull BelsavelLabelDescriptionView subtitleDescription,
      @NonNull BelsavelTertiaryButton tertiaryButton, @NonNull BelsavelPrimaryButton primaryButton,
      @NonNull BelsavelBodyView bodyView, @NonNull BelsavelTitleMediumView titleView,
      @NonNull RecyclerView recyclerView,
      @NonNull BelsavelSectionDescriptionView firstSectionDescription,
      @NonNull LinearLayout firstSectionRow,
      @NonNull BelsavelSectionDescriptionView secondSectionDescription,
      @NonNull LinearLayout secondSectionRow, @NonNull BelsavelTitleMediumView secondTitleView,
      @NonNull BelsavelLabelDescriptionView footerDescription) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerRow = headerRow;
    this.avatarImage = avatarImage;
    this.avatarRow = avatarRow;
    this.editButton = editButton;
    this.nameLabel = nameLabel;
    this.subtitleDescription = subtitleDescription;
    this.tertiaryButton = tertiaryButton;
    this.primaryButton = primaryButton;
    this.bodyView = bodyView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.firstSectionDescription = firstSectionDescription;
    this.firstSectionRow = firstSectionRow;
    this.secondSectionDescription = secondSectionDescription;
    this.secondSectionRow = secondSectionRow;
    this.secondTitleView = secondTitleView;
    this.footerDescription = footerDescription;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields. A null result breaks out with id still set to
    // the view being sought, skipping the constructor call and reaching the throw. With
    // headerImage present but headerRow absent, for instance, the message names headerRow even if
    // later views are also missing.
    missingId: {
      id = R.id.headerImage;
      // findChildViewById searches each child of rootView and that child's whole subtree, but not
      // rootView itself, so none of these ids may sit on the ScrollView root.
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarRow;
      RelativeLayout avatarRow = ViewBindings.findChildViewById(rootView, id);
      if (avatarRow == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      BelsavelLabelView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.subtitleDescription;
      BelsavelLabelDescriptionView subtitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDescription == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.bodyView;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.titleView;
      BelsavelTitleMediumView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.firstSectionDescription;
      BelsavelSectionDescriptionView firstSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionDescription == null) {
        break missingId;
      }

      id = R.id.firstSectionRow;
      LinearLayout firstSectionRow = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionRow == null) {
        break missingId;
      }

      id = R.id.secondSectionDescription;
      BelsavelSectionDescriptionView secondSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionDescription == null) {
        break missingId;
      }

      id = R.id.secondSectionRow;
      LinearLayout secondSectionRow = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionRow == null) {
        break missingId;
      }

      id = R.id.secondTitleView;
      BelsavelTitleMediumView secondTitleView = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleView == null) {
        break missingId;
      }

      id = R.id.footerDescription;
      BelsavelLabelDescriptionView footerDescription = ViewBindings.findChildViewById(rootView, id);
      if (footerDescription == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the cast throws ClassCastException when
      // the view passed to bind is not a ScrollView.
      return new ProfileDetailBinding((ScrollView) rootView, headerImage, headerRow, avatarImage, avatarRow, editButton, nameLabel, subtitleDescription, tertiaryButton, primaryButton, bodyView, titleView, recyclerView, firstSectionDescription, firstSectionRow, secondSectionDescription, secondSectionRow, secondTitleView, footerDescription);
    }
    // The id is turned into its package:id/name form for the message. The failure is reported as a
    // NullPointerException, so code that wants to catch it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params suited to parent while inflate
    // still returns the root, not parent; the optional attach is then a plain addView.
    View root = inflater.inflate(R.layout.profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
