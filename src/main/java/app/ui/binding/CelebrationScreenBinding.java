/*
 * Binds a full-screen celebration layout under a RelativeLayout root: an icon, body text, an
 * avatar, a button, a title and a confetti view. inflate creates the tree from its layout and
 * passes the root to bind. bind checks each child in a fixed order and builds the binding only
 * once all of them are present. The root also serves as contentLayout, so getRoot() and
 * contentLayout return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import androidx.viewbinding.ViewBindings;

public final class CelebrationScreenBinding {
  private final RelativeLayout rootView;

  public final ImageView iconImage;

  public final BelsavelBodyView bodyView;

  public final CircleImageView avatarImage;

  /**
   * This field is not found by ID; bind assigns the root view itself here.
   */
  public final RelativeLayout contentLayout;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelTitleView titleView;

  public final KonfettiView confettiView;

  private CelebrationScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull BelsavelBodyView bodyView, @NonNull CircleImageView avatarImage,
      @NonNull RelativeLayout contentLayout, @NonNull BelsavelPrimaryButton primaryButton,
      @NonNull BelsavelTitleView titleView, @NonNull KonfettiView confettiView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.bodyView = bodyView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.primaryButton = primaryButton;
    this.titleView = titleView;
    this.confettiView = confettiView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CelebrationScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by resource name.
    int id;
    // The order of lookups decides the error message. If both celebrationIcon and titleView were
    // absent, id would still equal celebrationIcon at the break, so only that name is reported.
    missingId: {
      id = R.id.celebrationIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.celebrationIcon);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.celebrationBody;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView,
          R.id.celebrationBody);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.celebrationAvatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView,
          R.id.celebrationAvatar);
      if (avatarImage == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups. A root that is not a RelativeLayout fails here
      // with ClassCastException, not with the missing-ID message.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.celebrationButton;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView,
          R.id.celebrationButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.confettiView;
      KonfettiView confettiView = ViewBindings.findChildViewById(rootView,
          R.id.confettiView);
      if (confettiView == null) {
        break missingId;
      }

      return new CelebrationScreenBinding((RelativeLayout) rootView, iconImage, bodyView,
          avatarImage, contentLayout, primaryButton, titleView, confettiView);
    }
    // getResourceName turns the numeric id into the "package:id/name" form. A missing button
    // therefore yields a message ending in id/celebrationButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CelebrationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is nullable here. With null, the inflater has no parent from which to derive layout
    // params, and attachToParent must be false or the addView call below throws.
    View root = inflater.inflate(R.layout.celebration_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
