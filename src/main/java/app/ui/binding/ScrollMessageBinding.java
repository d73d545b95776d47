/*
 * Holds the primary button, body and title of the scroll_message layout along with its ScrollView
 * root. inflate creates the layout, attaches it to parent only when asked, and passes it to bind.
 * bind resolves the children in order and throws a NullPointerException naming the first absent
 * one. Otherwise it returns a holder in which the scrollView field and getRoot both give the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class ScrollMessageBinding {
  private final ScrollView rootView;

  public final BelsavelBodyView body;

  public final BelsavelPrimaryButton primaryButton;

  public final ScrollView scrollView;

  public final BelsavelTitleView title;

  private ScrollMessageBinding(ScrollView rootView,
      BelsavelPrimaryButton primaryButton, BelsavelBodyView body,
      ScrollView scrollView, BelsavelTitleView title) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.body = body;
    this.scrollView = scrollView;
    this.title = title;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollMessageBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.scroll_message_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.scroll_message_body;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // Casting here, before the title lookup, means a root that is not a ScrollView fails with
      // ClassCastException even when the title is also absent.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.dialog3_title;
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and scrollView are the same object, cast twice; both are passed so that the
      // constructor fills both fields.
      return new ScrollMessageBinding((ScrollView) rootView, primaryButton, body, scrollView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
