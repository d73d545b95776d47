/*
 * Binds the start screen: a RelativeLayout root holding header, banner, card, footer, options and
 * bottom sections, several buttons and images, custom top and bottom views, and a nested
 * form-field row. inflate builds the tree from its layout and passes the root to bind. bind
 * resolves each child in a fixed order and returns a binding only when every one is present. The
 * nested row is handed to FormFieldBinding.bind, so its own children are checked by that class and
 * exposed through the formField field. The root also serves as contentLayout.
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
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.StartBottomView;
import fr.belsavel.belsavel.app.ui.views.StartTopView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;

import androidx.viewbinding.ViewBindings;

public final class StartScreenBinding {
  private final RelativeLayout rootView;

  public final LinearLayout headerContainer;

  /**
   * This is the same object as rootView and getRoot(). bind assigns the cast root here instead of
   * looking up a child.
   */
  public final RelativeLayout contentLayout;

  public final FrameLayout frameContainer;

  public final RelativeLayout bannerLayout;

  public final CardView cardView;

  public final LinearLayout footerLayout;

  public final BelsavelLabelSmallView labelView;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final ImageView logoImage;

  public final LinearLayout actionsLayout;

  public final ImageView iconImage;

  public final LinearLayout optionsLayout;

  public final MaterialButton tertiaryButton;

  public final LinearLayout bottomLayout;

  public final StartBottomView bottomView;

  public final StartTopView topView;

  /**
   * This field holds a nested binding, not a view. Its getRoot() returns the child found under
   * R.id.formField, and its fields reach the action button and input field inside that row.
   */
  public final FormFieldBinding formField;

  private StartScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull RelativeLayout contentLayout,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout bannerLayout,
      @NonNull CardView cardView, @NonNull LinearLayout footerLayout,
      @NonNull BelsavelLabelSmallView labelView, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull ImageView logoImage,
      @NonNull LinearLayout actionsLayout, @NonNull ImageView iconImage,
      @NonNull LinearLayout optionsLayout, @NonNull MaterialButton tertiaryButton,
      @NonNull LinearLayout bottomLayout, @NonNull StartBottomView bottomView,
      @NonNull StartTopView topView, @NonNull FormFieldBinding formField) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.bannerLayout = bannerLayout;
    this.cardView = cardView;
    this.footerLayout = footerLayout;
    this.labelView = labelView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.logoImage = logoImage;
    this.actionsLayout = actionsLayout;
    this.iconImage = iconImage;
    this.optionsLayout = optionsLayout;
    this.tertiaryButton = tertiaryButton;
    this.bottomLayout = bottomLayout;
    this.bottomView = bottomView;
    this.topView = topView;
    this.formField = formField;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by resource name.
    int id;
    // Seventeen child lookups share this block, and the first null one ends it. A layout missing
    // both startCard and topView reports only startCard.
    missingId: {
      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView,
          R.id.headerContainer);
      if (headerContainer == null) {
        break missingId;
      }

      // The cast happens after headerContainer was found. If headerContainer is missing, the
      // missing ID is reported; if it is present and the root has the wrong type,
      // ClassCastException is thrown here.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView,
          R.id.frameContainer);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView,
          R.id.bannerLayout);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.startCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.startCard);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView,
          R.id.footerLayout);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.startLabel;
      BelsavelLabelSmallView labelView = ViewBindings.findChildViewById(rootView,
          R.id.startLabel);
      if (labelView == null) {
        break missingId;
      }

      // The three MaterialButton fields share a type. If the startPrimaryButton,
      // startSecondaryButton and startTertiaryButton IDs were swapped in the layout, bind would
      // still succeed, only pointing each field at a different view.
      id = R.id.startPrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView,
          R.id.startPrimaryButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.startSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView,
          R.id.startSecondaryButton);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.logoImage);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView,
          R.id.actionsLayout);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.startIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.startIcon);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView,
          R.id.optionsLayout);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.startTertiaryButton;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView,
          R.id.startTertiaryButton);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView,
          R.id.bottomLayout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomView;
      StartBottomView bottomView = ViewBindings.findChildViewById(rootView,
          R.id.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.topView;
      StartTopView topView = ViewBindings.findChildViewById(rootView, R.id.topView);
      if (topView == null) {
        break missingId;
      }

      id = R.id.formField;
      // This child is found as a plain View because only its ID is checked here. Its type and
      // children are validated by FormFieldBinding.bind on the next line.
      View formField = ViewBindings.findChildViewById(rootView, R.id.formField);
      if (formField == null) {
        break missingId;
      }
      // This call sits inside the block, after the null check. A missing view inside the row
      // therefore throws from FormFieldBinding.bind with the inner ID, for instance inputField,
      // and never reaches the error path below. A row that is not a LinearLayout throws
      // ClassCastException there.
      FormFieldBinding binding_formField = FormFieldBinding.bind(formField);

      return new StartScreenBinding((RelativeLayout) rootView, headerContainer, contentLayout,
          frameContainer, bannerLayout, cardView, footerLayout, labelView, primaryButton,
          secondaryButton, logoImage, actionsLayout, iconImage, optionsLayout, tertiaryButton,
          bottomLayout, bottomView, topView, binding_formField);
    }
    // This is reached only by a break, with id holding the last ID assigned in the block. For
    // example, it holds R.id.formField when that child alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the start screen's own RelativeLayout, which bind
    // then casts. The addView call below attaches it when requested, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.start_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
