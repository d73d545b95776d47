/*
 * Binds the button_title layout, a LinearLayout root holding a primary button and a title view.
 * inflate creates the tree and hands the root to bind. bind resolves both children by ID and
 * throws as soon as one is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class ButtonTitleBinding {
  public final BelsavelPrimaryButton button;

  public final BelsavelTitleView title;

  private final LinearLayout rootView;

  private ButtonTitleBinding(LinearLayout rootView, BelsavelPrimaryButton button,
      BelsavelTitleView title) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ButtonTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonTitleBinding bind(View rootView) {
    int id;
    // The labeled block records the ID of the first missing child and breaks out to the shared
    // throw below. Only a complete set of views reaches the return inside the block. If both views
    // are absent, the message names button, because button is looked up first.
    missingId: {
      BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      return new ButtonTitleBinding((LinearLayout) rootView, button, title);
    }
    // getResourceName returns the full name in the form package:id/title. The error therefore
    // names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
