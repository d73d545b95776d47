/*
 * Binds the coordinator_screen layout, whose root is a CoordinatorLayout holding a content frame,
 * an icon, a title, a body text view and a primary action button. inflate creates the view tree
 * and passes its root to bind. bind resolves the five children by id and stops at the first
 * missing one with a NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleMediumView;

/**
 * Each public field refers to a view inside the root and is non-null once bind returns.
 */
public final class CoordinatorScreenBinding {
  private final CoordinatorLayout rootView;

  public final FrameLayout contentFrame;

  public final BelsavelPrimaryButton actionButton;

  public final BelsavelBodyView bodyView;

  public final ImageView iconImage;

  public final BelsavelTitleMediumView titleView;

  private CoordinatorScreenBinding(CoordinatorLayout rootView,
      FrameLayout contentFrame, BelsavelPrimaryButton actionButton,
      BelsavelBodyView bodyView, ImageView iconImage,
      BelsavelTitleMediumView titleView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.actionButton = actionButton;
    this.bodyView = bodyView;
    this.iconImage = iconImage;
    this.titleView = titleView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater uses parent only for layout params; with attachToParent true the root is added
   * through addView, which throws NullPointerException if parent is null.
   */
  public static CoordinatorScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CoordinatorScreenBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.coordinator_screen_content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // GridDetailBinding and GridScreenBinding also look up this id; reusing it works because
      // each search is limited to this root.
      id = R.id.button_panel_primary_button;
      BelsavelPrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // A view found under this id but of a different class fails the implicit cast at this
      // assignment with ClassCastException, not with the missing-view error.
      id = R.id.action_card_body_text;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.coordinator_screen_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      BelsavelTitleMediumView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after every child has been found, so a wrong
      // root type surfaces last.
      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, contentFrame, actionButton,
          bodyView, iconImage, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
