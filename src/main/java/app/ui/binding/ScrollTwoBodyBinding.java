/*
 * Binds a ScrollView root with two body texts, a LinearLayout and a title from the scroll_two_body
 * layout. inflate builds the layout and calls bind, which finds the four children in order and
 * throws a NullPointerException naming the first one not found. The returned holder only points at
 * those views and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class ScrollTwoBodyBinding {
  private final ScrollView rootView;

  public final BelsavelBodyView body1;

  public final BelsavelBodyView body2;

  public final LinearLayout layout;

  public final BelsavelTitleView titleView;

  /**
   * body1 and body2 have the same type, so swapping them in the call from bind would compile and
   * silently bind each field to the other view.
   */
  private ScrollTwoBodyBinding(ScrollView rootView, BelsavelBodyView body1,
      BelsavelBodyView body2, LinearLayout layout,
      BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.body1 = body1;
    this.body2 = body2;
    this.layout = layout;
    this.titleView = titleView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollTwoBodyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_two_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollTwoBodyBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.body1;
      BelsavelBodyView body1 = ViewBindings.findChildViewById(rootView, id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView body2 = ViewBindings.findChildViewById(rootView, id);
      if (body2 == null) {
        break missingId;
      }

      id = R.id.scroll_two_body_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scroll_two_body_title_view;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all four children are found; a root of another type
      // then throws ClassCastException.
      return new ScrollTwoBodyBinding((ScrollView) rootView, body1, body2, layout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
