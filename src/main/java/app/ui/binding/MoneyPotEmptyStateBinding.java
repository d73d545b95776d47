/*
 * Wraps the money_pot_empty_state layout, whose LinearLayout root is the only view exposed, so
 * bind does no child lookups and only checks the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import fr.belsavel.belsavel.R;

public final class MoneyPotEmptyStateBinding {
  private final LinearLayout rootView;

  private MoneyPotEmptyStateBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MoneyPotEmptyStateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.money_pot_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoneyPotEmptyStateBinding bind(View rootView) {
    // A null root is rejected with a NullPointerException named after the parameter, before the
    // cast; a root that is not a LinearLayout throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MoneyPotEmptyStateBinding((LinearLayout) rootView);
  }
}
