/*
 * Binds R.layout.loading: a LinearLayout root with a message text, a Lottie animation view, a
 * primary button and a progress bar view. inflate builds the tree, and bind looks up four ids in
 * order. bind throws a NullPointerException with the resource name of the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.ProgressBarView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class LoadingBinding {
  private final LinearLayout rootLayout;

  /**
   * Bound from R.id.message.
   */
  public final TextView messageText;

  public final LottieAnimationView loadingAnimation;

  /**
   * Bound from R.id.action.
   */
  public final BelsavelPrimaryButton primaryButton;

  /**
   * Bound from R.id.progress.
   */
  public final ProgressBarView progressBar;

  private LoadingBinding(LinearLayout rootLayout, TextView messageText,
      LottieAnimationView loadingAnimation, BelsavelPrimaryButton primaryButton,
      ProgressBarView progressBar) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.loadingAnimation = loadingAnimation;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so the code after this block can name whichever view was
    // missing.
    missingId: {
      View message;
      id = R.id.message;
      message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      TextView messageText = (TextView) message;

      View loading_animation;
      id = R.id.loading_animation;
      loading_animation = ViewBindings.findChildViewById(rootView, id);
      if (loading_animation == null) {
        break missingId;
      }
      LottieAnimationView loadingAnimation = (LottieAnimationView) loading_animation;

      View action;
      id = R.id.action;
      action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }
      BelsavelPrimaryButton primaryButton = (BelsavelPrimaryButton) action;

      View progress;
      id = R.id.progress;
      progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBarView progressBar = (ProgressBarView) progress;

      // Reached only with all four views found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LoadingBinding((LinearLayout) rootView, messageText, loadingAnimation, primaryButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
