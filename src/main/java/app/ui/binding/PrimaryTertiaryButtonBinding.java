/*
 * Exposes the primary_tertiary_button layout as final typed fields: a ScrollView root with one
 * primary and one tertiary button. inflate builds the tree and passes the root to bind. bind
 * checks the two buttons in order and throws at the first one missing, so a returned binding
 * always has both buttons set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

public final class PrimaryTertiaryButtonBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  @NonNull
  public final BelsavelTertiaryButton tertiaryButton;

  private PrimaryTertiaryButtonBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelPrimaryButton primaryButton, @NonNull BelsavelTertiaryButton tertiaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryTertiaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params from it. The branch below does
    // the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.primary_tertiary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryTertiaryButtonBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // action_primary_button is checked before tertiary_button. If both are missing, the message
    // names only action_primary_button, because the break happens before id is reassigned.
    missingId: {
      id = R.id.action_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.tertiary_button;
      BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ScrollView, and it runs only after
      // both buttons were found.
      return new PrimaryTertiaryButtonBinding((ScrollView) rootView, primaryButton, tertiaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
