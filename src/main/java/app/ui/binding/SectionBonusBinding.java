/*
 * Binds the bonus section layout, rooted in a ScrollView, to eighteen typed child-view fields:
 * labels, descriptions, images, buttons, containers and two count views. inflate builds the layout
 * detached, attaches it on request and passes the root to bind. bind looks up each child in a
 * fixed order inside a labeled block. The first missing id stops the search with a
 * NullPointerException naming that id, and success passes every view to the private constructor.
 * Several fields read ids that do not follow their names, so bind is the place to check which view
 * each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.FrenchDriverBonusCarpoolCountView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

public final class SectionBonusBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to ScrollView after all eighteen
   * lookups succeed, so a root of another type throws ClassCastException there.
   */
  private final ScrollView rootView;

  public final BelsavelSectionDescriptionView bonusAidDescriptionView;

  public final LinearLayout bonusAidTopLayout;

  public final LinearLayout contentLayout;

  /**
   * An ImageButton; a plain ImageView with id help_button would fail the typed assignment in bind.
   */
  public final ImageButton helpButton;

  public final BelsavelLabelDescriptionView lblPrenomHint;

  public final ImageView lblPrenomHintField;

  public final BelsavelLabelView lblVersionBuildContinue;

  /**
   * lnCaptcha and lnNom share the type FrenchDriverBonusCarpoolCountView and sit next to each
   * other in the constructor. Swapping them would compile but expose each count view under the
   * other's name.
   */
  public final FrenchDriverBonusCarpoolCountView lnCaptcha;

  public final FrenchDriverBonusCarpoolCountView lnNom;

  /**
   * Read from the id card_item6_image, not an id spelled like the field.
   */
  public final ImageView lnRoleFirst;

  /**
   * Read from the id action_card_action_button.
   */
  public final BelsavelTertiaryButton bonusActionButton;

  public final BelsavelLabelDescriptionSmallView infoSmallDescriptionView;

  /**
   * Read from the id section_bonus_info_layout.
   */
  public final LinearLayout infoLayout;

  public final BelsavelLabelDescriptionView infoDescriptionView;

  public final LinearLayout summaryLayout;

  public final BelsavelLabelDescriptionView summaryDescriptionView;

  public final ImageView summaryIcon;

  public final BelsavelLabelView summaryLabel;

  /**
   * Private, so bind is the only way to build a binding. Its nineteen parameters, root first,
   * follow the lookup order, so a new view must be added in the same position in the fields, the
   * parameters, the assignments, bind and the constructor call.
   */
  private SectionBonusBinding(ScrollView rootView,
      BelsavelSectionDescriptionView bonusAidDescriptionView,
      LinearLayout bonusAidTopLayout, LinearLayout contentLayout,
      ImageButton helpButton, BelsavelLabelDescriptionView lblPrenomHint,
      ImageView lblPrenomHintField, BelsavelLabelView lblVersionBuildContinue,
      FrenchDriverBonusCarpoolCountView lnCaptcha,
      FrenchDriverBonusCarpoolCountView lnNom, ImageView lnRoleFirst,
      BelsavelTertiaryButton bonusActionButton,
      BelsavelLabelDescriptionSmallView infoSmallDescriptionView,
      LinearLayout infoLayout, BelsavelLabelDescriptionView infoDescriptionView,
      LinearLayout summaryLayout, BelsavelLabelDescriptionView summaryDescriptionView,
      ImageView summaryIcon, BelsavelLabelView summaryLabel) {
    this.rootView = rootView;
    this.bonusAidDescriptionView = bonusAidDescriptionView;
    this.bonusAidTopLayout = bonusAidTopLayout;
    this.contentLayout = contentLayout;
    this.helpButton = helpButton;
    this.lblPrenomHint = lblPrenomHint;
    this.lblPrenomHintField = lblPrenomHintField;
    this.lblVersionBuildContinue = lblVersionBuildContinue;
    this.lnCaptcha = lnCaptcha;
    this.lnNom = lnNom;
    this.lnRoleFirst = lnRoleFirst;
    this.bonusActionButton = bonusActionButton;
    this.infoSmallDescriptionView = infoSmallDescriptionView;
    this.infoLayout = infoLayout;
    this.infoDescriptionView = infoDescriptionView;
    this.summaryLayout = summaryLayout;
    this.summaryDescriptionView = summaryDescriptionView;
    this.summaryIcon = summaryIcon;
    this.summaryLabel = summaryLabel;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches below rootView but not rootView itself, and returns the first match in
   * child order when an id repeats.
   */
  public static SectionBonusBinding bind(View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it still holds the id that returned
    // null.
    missingId: {
      id = R.id.bonus_aid_description_view;
      BelsavelSectionDescriptionView bonusAidDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (bonusAidDescriptionView == null) {
        break missingId;
      }

      id = R.id.bonus_aid_top_layout;
      LinearLayout bonusAidTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusAidTopLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.lbl_prenom_hint;
      BelsavelLabelDescriptionView lblPrenomHint = ViewBindings.findChildViewById(rootView, id);
      if (lblPrenomHint == null) {
        break missingId;
      }

      id = R.id.lbl_prenom_hint_field;
      ImageView lblPrenomHintField = ViewBindings.findChildViewById(rootView, id);
      if (lblPrenomHintField == null) {
        break missingId;
      }

      id = R.id.lbl_version_build_continue;
      BelsavelLabelView lblVersionBuildContinue = ViewBindings.findChildViewById(rootView, id);
      if (lblVersionBuildContinue == null) {
        break missingId;
      }

      id = R.id.ln_captcha;
      FrenchDriverBonusCarpoolCountView lnCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (lnCaptcha == null) {
        break missingId;
      }

      id = R.id.ln_nom;
      FrenchDriverBonusCarpoolCountView lnNom = ViewBindings.findChildViewById(rootView, id);
      if (lnNom == null) {
        break missingId;
      }

      // Worked case: if card_item6_image is missing, the nine lookups above succeed and this one
      // returns null. The exception then names card_item6_image, not lnRoleFirst, and the eight
      // lookups below never run.
      id = R.id.card_item6_image;
      ImageView lnRoleFirst = ViewBindings.findChildViewById(rootView, id);
      if (lnRoleFirst == null) {
        break missingId;
      }

      id = R.id.action_card_action_button;
      BelsavelTertiaryButton bonusActionButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusActionButton == null) {
        break missingId;
      }

      id = R.id.info_small_description_view;
      BelsavelLabelDescriptionSmallView infoSmallDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (infoSmallDescriptionView == null) {
        break missingId;
      }

      id = R.id.section_bonus_info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_description_view;
      BelsavelLabelDescriptionView infoDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (infoDescriptionView == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.summary_description_view;
      BelsavelLabelDescriptionView summaryDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (summaryDescriptionView == null) {
        break missingId;
      }

      id = R.id.summary_icon;
      ImageView summaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (summaryIcon == null) {
        break missingId;
      }

      id = R.id.summary_label;
      BelsavelLabelView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      // Reached only when all eighteen children were found; the ScrollView cast is the last check
      // that can fail.
      return new SectionBonusBinding((ScrollView) rootView, bonusAidDescriptionView, bonusAidTopLayout,
          contentLayout, helpButton, lblPrenomHint, lblPrenomHintField, lblVersionBuildContinue,
          lnCaptcha, lnNom, lnRoleFirst, bonusActionButton, infoSmallDescriptionView, infoLayout,
          infoDescriptionView, summaryLayout, summaryDescriptionView, summaryIcon, summaryLabel);
    }
    // Reached only through a break. getResourceName expands the int id into its full package, type
    // and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SectionBonusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent but not attached, so the parent supplies layout params while
    // attachToParent alone decides attachment. When it is true, parent must be non-null and the
    // view is added before bind runs.
    View root = inflater.inflate(R.layout.section_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
