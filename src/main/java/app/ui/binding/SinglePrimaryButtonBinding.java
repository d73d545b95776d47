/*
 * Exposes the single_primary_button layout, a ScrollView root with one primary button, as typed
 * fields. inflate builds the tree and bind checks that the button exists, throwing if it does not.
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

import androidx.viewbinding.ViewBindings;

public final class SinglePrimaryButtonBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  private SinglePrimaryButtonBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelPrimaryButton primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglePrimaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.single_primary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglePrimaryButtonBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // With a single lookup, the error path is reached only when action_single_button is absent, so
    // id then always holds that id.
    missingId: {
      id = R.id.action_single_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new SinglePrimaryButtonBinding((ScrollView) rootView, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
