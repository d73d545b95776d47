/*
 * Maps the match_filter layout to typed fields. inflate builds it, and bind finds its filter
 * button and its inner LinearLayout by id, returning a binding whose root is the top view cast to
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelMatchFilterButton;

public final class MatchFilterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BelsavelMatchFilterButton matchFilterButton;

  @NonNull
  public final LinearLayout filterLayout;

  private MatchFilterBinding(@NonNull LinearLayout rootView,
      @NonNull BelsavelMatchFilterButton matchFilterButton, @NonNull LinearLayout filterLayout) {
    this.rootView = rootView;
    this.matchFilterButton = matchFilterButton;
    this.filterLayout = filterLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, parent must be non-null, since the
    // root is then added to it by hand.
    View root = inflater.inflate(R.layout.match_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchFilterBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in order. The first null jumps past the return to the error lines below,
    // with id still set to the id that failed.
    missingId: {
      id = R.id.match_filter_button;
      BelsavelMatchFilterButton matchFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterButton == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      // filterLayout is a separate child found by id, not the root.
      return new MatchFilterBinding((LinearLayout) rootView, matchFilterButton, filterLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
