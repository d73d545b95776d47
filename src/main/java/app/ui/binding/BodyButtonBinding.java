/*
 * Lets callers reach the body_button layout's views through typed fields instead of repeated
 * lookups. inflate builds the view tree, optionally attaches it, and passes its root to bind. bind
 * finds each required child by id and either returns a binding with every field set or throws an
 * exception that names the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class BodyButtonBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  private BodyButtonBinding(@NonNull ScrollView rootView, @NonNull BelsavelBodyView bodyView,
      @NonNull BelsavelPrimaryButton primaryButton) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching is left to the check below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.body_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyButtonBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // id always holds the id of the lookup in progress. If body_text_view is found but
    // primary_button is not, the break leaves id set to primary_button's id, and that is the view
    // the message names.
    missingId: {
      id = R.id.body_text_view;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ScrollView, so bind accepts only
      // roots of that type.
      return new BodyButtonBinding((ScrollView) rootView, bodyView, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
