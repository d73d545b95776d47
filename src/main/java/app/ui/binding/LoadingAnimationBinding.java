/*
 * Gives typed access to the four child views of the loading_animation layout: a body text view, a
 * Lottie animation view, a primary button and a progress bar, all under a LinearLayout root.
 * inflate builds the tree and hands it to bind, and bind can also take a tree inflated elsewhere.
 * Lookups run in a fixed order, and a binding is returned only when all four children are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.ProgressBarView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class LoadingAnimationBinding {
  private final LinearLayout rootView;

  public final BelsavelBodyView bodyView;

  public final LottieAnimationView animationView;

  public final BelsavelPrimaryButton primaryButton;

  public final ProgressBarView progressBar;

  private LoadingAnimationBinding(LinearLayout rootView,
      BelsavelBodyView bodyView, LottieAnimationView animationView,
      BelsavelPrimaryButton primaryButton, ProgressBarView progressBar) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.animationView = animationView;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoadingAnimationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned view the
    // layout root while the parent still supplies layout params; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.loading_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingAnimationBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.loading_animation_body_view;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.loading_animation_animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The button is looked up under confetti_card_primary_button, so that id must be present
      // under rootView for this binding to succeed.
      id = R.id.confetti_card_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.loading_animation_progress_bar;
      ProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all lookups have passed.
      return new LoadingAnimationBinding((LinearLayout) rootView, bodyView, animationView,
          primaryButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
