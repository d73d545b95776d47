/*
 * Binds the dialog_radio_choice layout: a ScrollView root with a title, a small description, an
 * image, a RelativeLayout container, a RadioGroup, three RadioButtons and a primary button.
 * inflate creates the tree and passes the root to bind. bind looks up nine children in a fixed
 * order and constructs the binding only when all exist. The RadioButtons and the RadioGroup are
 * separate fields, and this code does not check that the buttons sit inside the group. getRoot and
 * getRootView return the same ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class RadioChoiceDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelLabelDescriptionSmallView descriptionView;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  /**
   * iconView is read from the titleTagView id, the same id TagItemBinding binds as its ImageView.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  @NonNull
  public final BelsavelTitleView titleView;

  private RadioChoiceDialogBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelLabelDescriptionSmallView descriptionView, @NonNull RadioButton radioOne,
      @NonNull RadioButton radioTwo, @NonNull ImageView iconView,
      @NonNull RelativeLayout container, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioThree, @NonNull BelsavelPrimaryButton primaryButton,
      @NonNull BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.iconView = iconView;
    this.container = container;
    this.radioGroup = radioGroup;
    this.radioThree = radioThree;
    this.primaryButton = primaryButton;
    this.titleView = titleView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static RadioChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. When attachToParent is true, the root is added
    // here and parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_radio_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioChoiceDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // Example: with radio_three missing, the six lookups before it succeed and the block breaks
    // with id at R.id.radio_three. primary_button and titleView are not searched.
    missingId: {
      id = R.id.description_view;
      BelsavelLabelDescriptionSmallView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.radio_one;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.radio_two;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.titleTagView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_three;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new RadioChoiceDialogBinding((ScrollView) rootView, descriptionView, radioOne,
          radioTwo, iconView, container, radioGroup, radioThree, primaryButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
