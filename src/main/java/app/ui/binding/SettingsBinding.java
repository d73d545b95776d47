/*
 * Maps the settings layout to typed fields. inflate builds it and hands the root to bind. bind
 * looks up twenty-six child views by id in a fixed order and passes them, with the root cast to
 * ScrollView, to the private constructor. The views are two toggle groups with three
 * MaterialButtons each, four MaterialSwitches, six label-description views, six label views, a
 * primary button and a section title. bind stops at the first id it cannot find and throws a
 * NullPointerException naming it, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelButtonToggleGroup;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

public final class SettingsBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * firstDescription and secondDescription come from ids with the account_ prefix, while
   * thirdDescription to sixthDescription use unprefixed ids such as third_description.
   */
  @NonNull
  public final BelsavelLabelDescriptionView firstDescription;

  @NonNull
  public final BelsavelLabelDescriptionView secondDescription;

  /**
   * Filled from account_toggle_group. Its three buttons come from account_toggle_button_one, _two
   * and _three. This class does not connect the group to its buttons; it only holds the
   * references.
   */
  @NonNull
  public final BelsavelButtonToggleGroup toggleGroup;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  /**
   * The four switch fields are filled from first_switch to fourth_switch, in that order.
   */
  @NonNull
  public final MaterialSwitch firstSwitch;

  @NonNull
  public final MaterialSwitch secondSwitch;

  @NonNull
  public final MaterialSwitch thirdSwitch;

  @NonNull
  public final MaterialSwitch fourthSwitch;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  @NonNull
  public final BelsavelSectionTitleView sectionTitle;

  @NonNull
  public final BelsavelLabelDescriptionView thirdDescription;

  @NonNull
  public final BelsavelLabelDescriptionView fourthDescription;

  @NonNull
  public final BelsavelLabelDescriptionView fifthDescription;

  @NonNull
  public final BelsavelLabelDescriptionView sixthDescription;

  /**
   * The six label fields map to first_label through sixth_label, except that fourthLabel is read
   * from the id fouth_label, so a search for fourth_label will not find its lookup.
   */
  @NonNull
  public final BelsavelLabelView firstLabel;

  @NonNull
  public final BelsavelLabelView secondLabel;

  @NonNull
  public final BelsavelLabelView thirdLabel;

  @NonNull
  public final BelsavelLabelView fourthLabel;

  @NonNull
  public final BelsavelLabelView fifthLabel;

  @NonNull
  public final BelsavelLabelView sixthLabel;

  /**
   * The second group's button fields are numbered from four, but they are read from the ids
   * third_button, fourth_button and fifth_button. Keep the pairing from bind when renaming either
   * the fields or the ids.
   */
  @NonNull
  public final BelsavelButtonToggleGroup secondToggleGroup;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final MaterialButton sixthButton;

  /**
   * Twenty-seven parameters, in the same order as the fields and the lookups in bind. The call at
   * the end of bind passes them by position, so swapping two arguments of the same type there
   * would still compile and would store each view in the other's field.
   */
  private SettingsBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelLabelDescriptionView firstDescription,
      @NonNull BelsavelLabelDescriptionView secondDescription,
      @NonNull BelsavelButtonToggleGroup toggleGroup, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton,
      @NonNull MaterialSwitch firstSwitch, @NonNull MaterialSwitch secondSwitch,
      @NonNull MaterialSwitch thirdSwitch, @NonNull MaterialSwitch fourthSwitch,
      @NonNull BelsavelPrimaryButton primaryButton, @NonNull BelsavelSectionTitleView sectionTitle,
      @NonNull BelsavelLabelDescriptionView thirdDescription,
      @NonNull BelsavelLabelDescriptionView fourthDescription,
      @NonNull BelsavelLabelDescriptionView fifthDescription,
      @NonNull BelsavelLabelDescriptionView sixthDescription, @NonNull BelsavelLabelView firstLabel,
      @NonNull BelsavelLabelView secondLabel, @NonNull BelsavelLabelView thirdLabel,
      @NonNull BelsavelLabelView fourthLabel, @NonNull BelsavelLabelView fifthLabel,
      @NonNull BelsavelLabelView sixthLabel, @NonNull BelsavelButtonToggleGroup secondToggleGroup,
      @NonNull MaterialButton fourthButton, @NonNull MaterialButton fifthButton,
      @NonNull MaterialButton sixthButton) {
    this.rootView = rootView;
    this.firstDescription = firstDescription;
    this.secondDescription = secondDescription;
    this.toggleGroup = toggleGroup;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.primaryButton = primaryButton;
    this.sectionTitle = sectionTitle;
    this.thirdDescription = thirdDescription;
    this.fourthDescription = fourthDescription;
    this.fifthDescription = fifthDescription;
    this.sixthDescription = sixthDescription;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.secondToggleGroup = secondToggleGroup;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, parent must be non-null, since the
    // root is then added to it with addView before bind runs.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error lines after it can still read the id whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.account_first_description;
      // findChildViewById returns null when no view under rootView has this id. A view with the id
      // but of another type throws ClassCastException at this assignment instead.
      BelsavelLabelDescriptionView firstDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstDescription == null) {
        break missingId;
      }

      id = R.id.account_second_description;
      BelsavelLabelDescriptionView secondDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondDescription == null) {
        break missingId;
      }

      id = R.id.account_toggle_group;
      BelsavelButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      // The account toggle buttons are looked up after their group. The order only decides which
      // id is reported when several views are missing.
      id = R.id.account_toggle_button_one;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.account_toggle_button_two;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.account_toggle_button_three;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.first_switch;
      MaterialSwitch firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.second_switch;
      MaterialSwitch secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.third_switch;
      MaterialSwitch thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = R.id.fourth_switch;
      MaterialSwitch fourthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fourthSwitch == null) {
        break missingId;
      }

      // primaryButton and sectionTitle are checked between the switches and the later
      // descriptions. Moving these lookups changes which missing id is reported first, not the
      // result when all are present.
      id = R.id.primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.section_title;
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.third_description;
      BelsavelLabelDescriptionView thirdDescription = ViewBindings.findChildViewById(rootView, id);
      if (thirdDescription == null) {
        break missingId;
      }

      id = R.id.fourth_description;
      BelsavelLabelDescriptionView fourthDescription = ViewBindings.findChildViewById(rootView, id);
      if (fourthDescription == null) {
        break missingId;
      }

      id = R.id.fifth_description;
      BelsavelLabelDescriptionView fifthDescription = ViewBindings.findChildViewById(rootView, id);
      if (fifthDescription == null) {
        break missingId;
      }

      id = R.id.sixth_description;
      BelsavelLabelDescriptionView sixthDescription = ViewBindings.findChildViewById(rootView, id);
      if (sixthDescription == null) {
        break missingId;
      }

      id = R.id.first_label;
      BelsavelLabelView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      BelsavelLabelView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.third_label;
      BelsavelLabelView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // This lookup is the one that fills fourthLabel, under the id name fouth_label.
      id = R.id.fouth_label;
      BelsavelLabelView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifth_label;
      BelsavelLabelView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.sixth_label;
      BelsavelLabelView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.second_toggle_group;
      BelsavelButtonToggleGroup secondToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondToggleGroup == null) {
        break missingId;
      }

      // Fills fourthButton from the id third_button, one of the three offset pairs in the second
      // toggle group.
      id = R.id.third_button;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.fifth_button;
      MaterialButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeeded. The root cast throws
      // ClassCastException if the layout's top view is not a ScrollView.
      return new SettingsBinding((ScrollView) rootView, firstDescription, secondDescription,
          toggleGroup, firstButton, secondButton, thirdButton, firstSwitch, secondSwitch,
          thirdSwitch, fourthSwitch, primaryButton, sectionTitle, thirdDescription,
          fourthDescription, fifthDescription, sixthDescription, firstLabel, secondLabel,
          thirdLabel, fourthLabel, fifthLabel, sixthLabel, secondToggleGroup, fourthButton,
          fifthButton, sixthButton);
    }
    // Example: with every view present except second_switch and fifth_label, the lookups pass
    // through first_switch and stop at second_switch. The message names second_switch only, and
    // fifth_label is reported only once second_switch exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
