/*
 * Wraps the frame_container layout, a FrameLayout root with no bound children. inflate creates the
 * root, and bind only rejects null before casting it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.belsavel.belsavel.R;

public final class FrameContainerBinding {
  private final FrameLayout rootView;

  private FrameContainerBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView, so the value handed to bind is the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.frame_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameContainerBinding bind(View rootView) {
    // Casting null succeeds in Java. Without this check, a null root would be stored silently and
    // later returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FrameContainerBinding((FrameLayout) rootView);
  }
}
