/*
 * Binds the settings screen layout to 37 typed child-view fields in one pass, so callers reach its
 * switches, buttons, labels and containers without their own id lookups. inflate builds the layout
 * without attaching it, attaches it only when asked and passes the root to bind. bind looks up
 * every child in a fixed order inside a labeled block. The first null ends the search with a
 * NullPointerException naming that id; otherwise all views go to the private constructor. The root
 * must be a RelativeLayout, which bind casts after the last lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

public final class ProfileSettingsBinding {
  /**
   * Only getRoot exposes this. bind casts the view it receives to RelativeLayout, so a root of any
   * other type fails there, after all 37 children have been found.
   */
  private final RelativeLayout rootView;

  /**
   * Read from the id ad_cc_lc_layout. When ids are renamed, this pairing must be changed in bind,
   * since the field name does not match the id.
   */
  public final LinearLayout addCcLcLayout;

  public final BelsavelPrimaryButton addCcLcNumberButton;

  public final LinearLayout addCcLlButton;

  public final BelsavelLabelView appOptionsLabel;

  public final LinearLayout appOptionsLayout;

  /**
   * This is the androidx gridlayout class, not android.widget.GridLayout. The layout element with
   * id app_options_list_view must be that class, or the typed assignment in bind throws
   * ClassCastException.
   */
  public final GridLayout appOptionsListView;

  public final BelsavelSectionTitleView appOptionsTitle;

  /**
   * Read from the camelCase id applyMyIdLayout, while its switch uses apply_my_id_switch. Each id
   * must match the layout's spelling exactly for the lookup to succeed.
   */
  public final RelativeLayout applyMyIdLayout;

  public final MaterialSwitch applyMyIdSwitch;

  /**
   * Read from the camelCase id applyTempIdLayout; its switch below uses the snake_case id
   * apply_temp_id_switch.
   */
  public final RelativeLayout applyTempIdLayout;

  public final MaterialSwitch applyTempIdSwitch;

  public final LinearLayout bottomCcLayout;

  public final BelsavelLabelView captchaPrompt;

  public final BelsavelLabelDescriptionView ccLcDescription;

  public final BelsavelLabelDescriptionView ccLcNumField;

  /**
   * Declared as plain View, so any view class with id click_to_go_view satisfies bind. Callers
   * must cast it themselves to use subclass methods.
   */
  public final View clickToGoView;

  public final BelsavelBodyView closeMessageButton;

  /**
   * A LinearLayout, while closeMessageIconRoot below is an ImageView. bind assigns each lookup
   * straight to the declared type, so the layout elements must keep these types.
   */
  public final LinearLayout closeMessageIcon;

  public final ImageView closeMessageIconRoot;

  public final RelativeLayout confPageTitleLayout;

  public final BelsavelTitleView confPageTitleView;

  public final BelsavelLabelView confPageVersion;

  /**
   * A CircleImageView from the de.hdodenhof library, read from the mixed-case id
   * confidential_add_cc_andAdd_ll_french.
   */
  public final CircleImageView confidentialAddCcandAddLlFrench;

  public final LinearLayout confidentialLayout;

  public final BelsavelSectionTitleView confidentialSectionTitle;

  public final BelsavelLabelView confidentialTrue;

  public final BelsavelLabelView confidentialAwareActivationStatus;

  public final BelsavelLabelView mainSeatDownApproachBonus;

  public final BelsavelLabelView mainViewWinNoveltyPhase;

  public final BelsavelLabelView infoLabel;

  /**
   * Read from the id profile_settings_info_layout, not from an id spelled like the field.
   */
  public final LinearLayout infoLayout;

  public final BelsavelSectionTitleView infoSectionTitle;

  public final BelsavelPrimaryButton infoPrimaryButton;

  public final BelsavelLabelDescriptionView infoDescription;

  public final ImageView infoIcon;

  public final LinearLayout headerBbSystemArranger;

  public final BelsavelLabelView infoDetailLabel;

  /**
   * Private, so bind is the only way to build a binding. Its 38 parameters, root first, follow the
   * order of the lookups. Many share a type, such as the fourteen BelsavelLabelView ones. Two
   * swapped arguments of the same type would still compile but hand callers the wrong views.
   */
  private ProfileSettingsBinding(RelativeLayout rootView,
      LinearLayout addCcLcLayout, BelsavelPrimaryButton addCcLcNumberButton,
      LinearLayout addCcLlButton, BelsavelLabelView appOptionsLabel,
      LinearLayout appOptionsLayout, GridLayout appOptionsListView,
      BelsavelSectionTitleView appOptionsTitle, RelativeLayout applyMyIdLayout,
      MaterialSwitch applyMyIdSwitch, RelativeLayout applyTempIdLayout,
      MaterialSwitch applyTempIdSwitch, LinearLayout bottomCcLayout,
      BelsavelLabelView captchaPrompt, BelsavelLabelDescriptionView ccLcDescription,
      BelsavelLabelDescriptionView ccLcNumField, View clickToGoView,
      BelsavelBodyView closeMessageButton, LinearLayout closeMessageIcon,
      ImageView closeMessageIconRoot, RelativeLayout confPageTitleLayout,
      BelsavelTitleView confPageTitleView, BelsavelLabelView confPageVersion,
      CircleImageView confidentialAddCcandAddLlFrench,
      LinearLayout confidentialLayout,
      BelsavelSectionTitleView confidentialSectionTitle,
      BelsavelLabelView confidentialTrue,
      BelsavelLabelView confidentialAwareActivationStatus,
      BelsavelLabelView mainSeatDownApproachBonus,
      BelsavelLabelView mainViewWinNoveltyPhase, BelsavelLabelView infoLabel,
      LinearLayout infoLayout, BelsavelSectionTitleView infoSectionTitle,
      BelsavelPrimaryButton infoPrimaryButton, BelsavelLabelDescriptionView infoDescription,
      ImageView infoIcon, LinearLayout headerBbSystemArranger,
      BelsavelLabelView infoDetailLabel) {
    this.rootView = rootView;
    this.addCcLcLayout = addCcLcLayout;
    this.addCcLcNumberButton = addCcLcNumberButton;
    this.addCcLlButton = addCcLlButton;
    this.appOptionsLabel = appOptionsLabel;
    this.appOptionsLayout = appOptionsLayout;
    this.appOptionsListView = appOptionsListView;
    this.appOptionsTitle = appOptionsTitle;
    this.applyMyIdLayout = applyMyIdLayout;
    this.applyMyIdSwitch = applyMyIdSwitch;
    this.applyTempIdLayout = applyTempIdLayout;
    this.applyTempIdSwitch = applyTempIdSwitch;
    this.bottomCcLayout = bottomCcLayout;
    this.captchaPrompt = captchaPrompt;
    this.ccLcDescription = ccLcDescription;
    this.ccLcNumField = ccLcNumField;
    this.clickToGoView = clickToGoView;
    this.closeMessageButton = closeMessageButton;
    this.closeMessageIcon = closeMessageIcon;
    this.closeMessageIconRoot = closeMessageIconRoot;
    this.confPageTitleLayout = confPageTitleLayout;
    this.confPageTitleView = confPageTitleView;
    this.confPageVersion = confPageVersion;
    this.confidentialAddCcandAddLlFrench = confidentialAddCcandAddLlFrench;
    this.confidentialLayout = confidentialLayout;
    this.confidentialSectionTitle = confidentialSectionTitle;
    this.confidentialTrue = confidentialTrue;
    this.confidentialAwareActivationStatus = confidentialAwareActivationStatus;
    this.mainSeatDownApproachBonus = mainSeatDownApproachBonus;
    this.mainViewWinNoveltyPhase = mainViewWinNoveltyPhase;
    this.infoLabel = infoLabel;
    this.infoLayout = infoLayout;
    this.infoSectionTitle = infoSectionTitle;
    this.infoPrimaryButton = infoPrimaryButton;
    this.infoDescription = infoDescription;
    this.infoIcon = infoIcon;
    this.headerBbSystemArranger = headerBbSystemArranger;
    this.infoDetailLabel = infoDetailLabel;
  }

  /**
   * Returns the exact view bind received, which is the view inflate added to the parent when
   * attachToParent was true.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches below rootView but not rootView itself and returns the first match
   * in child order, so a duplicated id binds the earlier view. The 37 lookups run in a fixed order
   * and stop at the first null.
   */
  public static ProfileSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so at any break it names the view that was not found.
      // It is declared outside the block so it stays in scope after the break.
      id = R.id.ad_cc_lc_layout;
      LinearLayout addCcLcLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCcLcLayout == null) {
        break missingId;
      }

      id = R.id.add_cc_lc_number_button;
      BelsavelPrimaryButton addCcLcNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (addCcLcNumberButton == null) {
        break missingId;
      }

      id = R.id.add_cc_ll_button;
      LinearLayout addCcLlButton = ViewBindings.findChildViewById(rootView, id);
      if (addCcLlButton == null) {
        break missingId;
      }

      id = R.id.app_options_label;
      BelsavelLabelView appOptionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (appOptionsLabel == null) {
        break missingId;
      }

      id = R.id.app_options_layout;
      LinearLayout appOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (appOptionsLayout == null) {
        break missingId;
      }

      id = R.id.app_options_list_view;
      GridLayout appOptionsListView = ViewBindings.findChildViewById(rootView, id);
      if (appOptionsListView == null) {
        break missingId;
      }

      id = R.id.app_options_title;
      BelsavelSectionTitleView appOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (appOptionsTitle == null) {
        break missingId;
      }

      id = R.id.applyMyIdLayout;
      RelativeLayout applyMyIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyMyIdLayout == null) {
        break missingId;
      }

      id = R.id.apply_my_id_switch;
      // Bound as MaterialSwitch from the Material Components library. A plain framework Switch
      // with this id would fail the typed assignment with ClassCastException.
      MaterialSwitch applyMyIdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (applyMyIdSwitch == null) {
        break missingId;
      }

      id = R.id.applyTempIdLayout;
      RelativeLayout applyTempIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyTempIdLayout == null) {
        break missingId;
      }

      id = R.id.apply_temp_id_switch;
      MaterialSwitch applyTempIdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (applyTempIdSwitch == null) {
        break missingId;
      }

      id = R.id.bottom_cc_layout;
      LinearLayout bottomCcLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomCcLayout == null) {
        break missingId;
      }

      // Worked case: if captcha_prompt is absent, the twelve lookups above succeed and this one
      // returns null. The break leaves id at captcha_prompt, the exception names it, and the 24
      // lookups after it never run.
      id = R.id.captcha_prompt;
      BelsavelLabelView captchaPrompt = ViewBindings.findChildViewById(rootView, id);
      if (captchaPrompt == null) {
        break missingId;
      }

      id = R.id.cc_lc_description;
      BelsavelLabelDescriptionView ccLcDescription = ViewBindings.findChildViewById(rootView, id);
      if (ccLcDescription == null) {
        break missingId;
      }

      id = R.id.cc_lc_num_field;
      BelsavelLabelDescriptionView ccLcNumField = ViewBindings.findChildViewById(rootView, id);
      if (ccLcNumField == null) {
        break missingId;
      }

      id = R.id.click_to_go_view;
      // This is the only lookup here typed as plain View, so it fails only when no view with this
      // id exists.
      View clickToGoView = ViewBindings.findChildViewById(rootView, id);
      if (clickToGoView == null) {
        break missingId;
      }

      id = R.id.close_message_button;
      BelsavelBodyView closeMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeMessageButton == null) {
        break missingId;
      }

      id = R.id.close_message_icon;
      LinearLayout closeMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeMessageIcon == null) {
        break missingId;
      }

      id = R.id.close_message_icon_root;
      ImageView closeMessageIconRoot = ViewBindings.findChildViewById(rootView, id);
      if (closeMessageIconRoot == null) {
        break missingId;
      }

      id = R.id.conf_page_title_layout;
      RelativeLayout confPageTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (confPageTitleLayout == null) {
        break missingId;
      }

      id = R.id.conf_page_title_view;
      BelsavelTitleView confPageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (confPageTitleView == null) {
        break missingId;
      }

      id = R.id.conf_page_version;
      BelsavelLabelView confPageVersion = ViewBindings.findChildViewById(rootView, id);
      if (confPageVersion == null) {
        break missingId;
      }

      id = R.id.confidential_add_cc_andAdd_ll_french;
      CircleImageView confidentialAddCcandAddLlFrench = ViewBindings.findChildViewById(rootView, id);
      if (confidentialAddCcandAddLlFrench == null) {
        break missingId;
      }

      id = R.id.confidential_layout;
      LinearLayout confidentialLayout = ViewBindings.findChildViewById(rootView, id);
      if (confidentialLayout == null) {
        break missingId;
      }

      id = R.id.confidential_section_title;
      BelsavelSectionTitleView confidentialSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (confidentialSectionTitle == null) {
        break missingId;
      }

      id = R.id.confidential_true;
      BelsavelLabelView confidentialTrue = ViewBindings.findChildViewById(rootView, id);
      if (confidentialTrue == null) {
        break missingId;
      }

      id = R.id.confidential_aware_activation_status;
      BelsavelLabelView confidentialAwareActivationStatus = ViewBindings.findChildViewById(rootView, id);
      if (confidentialAwareActivationStatus == null) {
        break missingId;
      }

      id = R.id.main_seat_down_approach_bonus;
      BelsavelLabelView mainSeatDownApproachBonus = ViewBindings.findChildViewById(rootView, id);
      if (mainSeatDownApproachBonus == null) {
        break missingId;
      }

      id = R.id.main_view_win_novelty_phase;
      BelsavelLabelView mainViewWinNoveltyPhase = ViewBindings.findChildViewById(rootView, id);
      if (mainViewWinNoveltyPhase == null) {
        break missingId;
      }

      id = R.id.info_label;
      BelsavelLabelView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.profile_settings_info_layout;
      // Looked up by profile_settings_info_layout, so a layout element using an id named after the
      // field would not be found, and bind would throw naming this id.
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_section_title;
      BelsavelSectionTitleView infoSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoSectionTitle == null) {
        break missingId;
      }

      id = R.id.info_primary_button;
      BelsavelPrimaryButton infoPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (infoPrimaryButton == null) {
        break missingId;
      }

      id = R.id.info_description;
      BelsavelLabelDescriptionView infoDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoDescription == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.header_bb_system_arranger;
      LinearLayout headerBbSystemArranger = ViewBindings.findChildViewById(rootView, id);
      if (headerBbSystemArranger == null) {
        break missingId;
      }

      id = R.id.info_detail_label;
      // This is the last of the 37 lookups. Once it succeeds, control reaches the constructor call
      // and skips the missing-id code below.
      BelsavelLabelView infoDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailLabel == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every child was found. A wrong root type is
      // therefore reported as ClassCastException, not as a missing id.
      return new ProfileSettingsBinding((RelativeLayout) rootView, addCcLcLayout,
          addCcLcNumberButton, addCcLlButton, appOptionsLabel, appOptionsLayout, appOptionsListView,
          appOptionsTitle, applyMyIdLayout, applyMyIdSwitch, applyTempIdLayout, applyTempIdSwitch,
          bottomCcLayout, captchaPrompt, ccLcDescription, ccLcNumField, clickToGoView,
          closeMessageButton, closeMessageIcon, closeMessageIconRoot, confPageTitleLayout,
          confPageTitleView, confPageVersion, confidentialAddCcandAddLlFrench, confidentialLayout,
          confidentialSectionTitle, confidentialTrue, confidentialAwareActivationStatus,
          mainSeatDownApproachBonus, mainViewWinNoveltyPhase, infoLabel, infoLayout,
          infoSectionTitle, infoPrimaryButton, infoDescription, infoIcon,
          headerBbSystemArranger, infoDetailLabel);
    }
    // Reached only through a break. getResourceName expands the int id into its full package, type
    // and entry name, which is easier to trace than the number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not made to catch it. A layout lacking any
    // of the 37 ids fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can be built from the layout's attributes, while
    // attach is false so the view is not added yet.
    View root = inflater.inflate(R.layout.profile_settings, parent, false);
    // When true, parent must be non-null because addView is called on it. The view is added before
    // bind runs, so a bind failure leaves it already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
