/*
 * Binds the dialog_radio_group layout: a ScrollView root with four RadioButtons, their RadioGroup,
 * a primary button and a title view. inflate creates the tree and calls bind, which looks up seven
 * children in order and throws with the resource name of the first one missing. Several fields
 * come from differently named ids: radioOne from radio_choice_one, radioTwo from radio_Two,
 * primaryButton from confirm_button and titleView from message_body.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class RadioGroupDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioButton radioFour;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  /**
   * This BelsavelTitleView is looked up by message_body, an id that CheckBoxDialogBinding and
   * ConfirmDialogBinding bind as a BelsavelBodyView. In this layout the view under that id must be
   * a title view.
   */
  @NonNull
  public final BelsavelTitleView titleView;

  @NonNull
  public final RadioGroup radioGroup;

  private RadioGroupDialogBinding(@NonNull ScrollView rootView, @NonNull RadioButton radioOne,
      @NonNull RadioButton radioTwo, @NonNull RadioButton radioThree,
      @NonNull RadioButton radioFour, @NonNull BelsavelPrimaryButton primaryButton,
      @NonNull BelsavelTitleView titleView, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.primaryButton = primaryButton;
    this.titleView = titleView;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static RadioGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. Attaching happens here and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // Example: if radio_four is absent, the block breaks after three successful lookups with id at
    // R.id.radio_four. The message then names radio_four.
    missingId: {
      id = R.id.radio_choice_one;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      // Java names and resource ids are case-sensitive, so R.id.radio_Two is a different id from
      // the radio_two that RadioChoiceDialogBinding reads.
      id = R.id.radio_Two;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.radio_choice_three;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.radio_four;
      RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.message_body;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.radio_choice_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ScrollView.
      return new RadioGroupDialogBinding((ScrollView) rootView, radioOne, radioTwo, radioThree,
          radioFour, primaryButton, titleView, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
