/*
 * Wraps the body_text layout. inflate builds the view tree and passes its root to bind. bind casts
 * that root to LinearLayout and looks up the one required child, body_text. The root is exposed
 * twice: as the public content field and through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;

import androidx.viewbinding.ViewBindings;

public final class BodyTextBinding {
  public final LinearLayout content;

  public final BelsavelBodyView body;

  private final LinearLayout rootView;

  private BodyTextBinding(LinearLayout rootView, LinearLayout content, BelsavelBodyView body) {
    this.rootView = rootView;
    this.content = content;
    this.body = body;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static BodyTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately through addView, so bind always gets the inflated root and never the parent.
    View root = inflater.inflate(R.layout.body_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BodyTextBinding bind(View rootView) {
    // The cast runs before the lookup. A root of any other type therefore fails with
    // ClassCastException before any missing-ID check is made.
    LinearLayout content = (LinearLayout) rootView;

    BelsavelBodyView body = ViewBindings.findChildViewById(rootView, R.id.body_text);
    if (body == null) {
      String missingId = rootView.getResources().getResourceName(R.id.body_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The same LinearLayout fills both the rootView slot and the content slot.
    return new BodyTextBinding(content, content, body);
  }
}
