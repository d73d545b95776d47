/*
 * Binds a dialog body inside a ScrollView root: body and subtitle text, a label, a checkbox and
 * three buttons of distinct types. inflate creates the view tree from its layout and passes the
 * root to bind. bind resolves the seven children in a fixed order and returns a binding only when
 * all of them exist. Otherwise it throws, naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

public final class OptionsDialogBinding {
  private final ScrollView rootView;

  public final BelsavelSecondaryButton secondaryButton;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelBodyView bodyView;

  /**
   * This field has the same view type as bodyView; the two are told apart only by their IDs,
   * optionsBody and subtitleView.
   */
  public final BelsavelBodyView subtitleView;

  public final BelsavelTertiaryButton tertiaryButton;

  public final BelsavelLabelView labelView;

  public final CheckBox checkBox;

  private OptionsDialogBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelSecondaryButton secondaryButton, @NonNull BelsavelPrimaryButton primaryButton,
      @NonNull BelsavelBodyView bodyView, @NonNull BelsavelBodyView subtitleView,
      @NonNull BelsavelTertiaryButton tertiaryButton, @NonNull BelsavelLabelView labelView,
      @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.bodyView = bodyView;
    this.subtitleView = subtitleView;
    this.tertiaryButton = tertiaryButton;
    this.labelView = labelView;
    this.checkBox = checkBox;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by resource name.
    int id;
    // When several views are absent, the earliest in this sequence wins: a layout lacking both
    // optionsLabel and checkBox reports optionsLabel.
    missingId: {
      id = R.id.optionsSecondaryButton;
      BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(
          rootView, R.id.optionsSecondaryButton);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.optionsPrimaryButton;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView,
          R.id.optionsPrimaryButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.optionsBody;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, R.id.optionsBody);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      BelsavelBodyView subtitleView = ViewBindings.findChildViewById(rootView,
          R.id.subtitleView);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.optionsTertiaryButton;
      BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView,
          R.id.optionsTertiaryButton);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.optionsLabel;
      BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView,
          R.id.optionsLabel);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox);
      if (checkBox == null) {
        break missingId;
      }

      // The ScrollView type is checked only through this cast, after all children were found. A
      // different root type throws ClassCastException here.
      return new OptionsDialogBinding((ScrollView) rootView, secondaryButton, primaryButton,
          bodyView, subtitleView, tertiaryButton, labelView, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and the explicit addView below does that instead.
    // This way bind always receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
