/*
 * Wraps the scroll root layout, whose top view is a ScrollView, with no child lookups, so binding
 * only checks the root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import fr.belsavel.belsavel.R;

public final class ScrollRootBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  private ScrollRootBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollRootBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming "rootView"; a root that is not a
    // ScrollView then fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ScrollView scrollView = (ScrollView) rootView;

    // scrollView and the private root are the same object, so getRoot() and scrollView return the
    // same view.
    return new ScrollRootBinding((ScrollView) rootView, scrollView);
  }
}
