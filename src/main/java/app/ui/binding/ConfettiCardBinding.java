/*
 * Binds the confetti_card layout into a ConfettiCardBinding that holds nine child fields plus the
 * root. inflate creates the layout from R.layout.confetti_card, adds it to parent only on request,
 * and delegates to bind. bind searches for eight views by id in a fixed order and aborts with a
 * NullPointerException at the first one missing. The content field takes no lookup: it is the root
 * itself cast to RelativeLayout, so content and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import androidx.viewbinding.ViewBindings;

public final class ConfettiCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final BelsavelBodyView body;

  @NonNull
  public final BelsavelSecondaryButton secondaryButton;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for an id.
   */
  @NonNull
  public final RelativeLayout content;

  /**
   * primaryButton and actionButton are both BelsavelPrimaryButton, so only their ids tell them apart.
   */
  @NonNull
  public final BelsavelPrimaryButton actionButton;

  @NonNull
  public final BelsavelTitleView title;

  /**
   * A KonfettiView found by the confetti id; as the last lookup it is checked only once every
   * other view has been found.
   */
  @NonNull
  public final KonfettiView confetti;

  private ConfettiCardBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
      @NonNull ImageView image, @NonNull BelsavelBodyView body,
      @NonNull BelsavelSecondaryButton secondaryButton, @NonNull BelsavelPrimaryButton primaryButton,
      @NonNull RelativeLayout content, @NonNull BelsavelPrimaryButton actionButton,
      @NonNull BelsavelTitleView title, @NonNull KonfettiView confetti) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.body = body;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.content = content;
    this.actionButton = actionButton;
    this.title = title;
    this.confetti = confetti;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfettiCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confetti_card, parent, false);
    // parent has no nullness annotation; a null parent is accepted by the inflater, but with
    // attachToParent true it fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfettiCardBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.card_label6_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.confetti_card_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The action_sheet_body id is shared with ActionSheetBinding, and in both layouts it must
      // hold a BelsavelBodyView.
      id = R.id.action_sheet_body;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.confetti_card_secondary_button;
      BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.confetti_card_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is reused as content, and the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout content = (RelativeLayout) rootView;

      // Searched after content, so a missing action button is reported only when the five earlier
      // lookups have succeeded.
      id = R.id.confetti_card_action_button;
      BelsavelPrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // action_card_section_title is read as a BelsavelTitleView here, while ActionSheetBinding
      // reads the same id as a BelsavelSectionTitleView.
      id = R.id.action_card_section_title;
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.confetti;
      KonfettiView confetti = ViewBindings.findChildViewById(rootView, id);
      if (confetti == null) {
        break missingId;
      }

      return new ConfettiCardBinding((RelativeLayout) rootView, card, image, body, secondaryButton,
          primaryButton, content, actionButton, title, confetti);
    }
    // Built from id after a break, giving the full resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
