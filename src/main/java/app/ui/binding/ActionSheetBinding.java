/*
 * Wraps the views of the action_sheet layout in one object with typed, non-null fields. inflate
 * builds the layout from R.layout.action_sheet, adds it to a parent only on request, and hands the
 * root to bind. bind looks up eight children by id in a fixed order, then either builds the
 * binding or throws at the first view it cannot find. The root must be a LinearLayout, because
 * bind casts it to one. Callers read the public fields and getRoot instead of searching the tree
 * themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

import androidx.viewbinding.ViewBindings;

public final class ActionSheetBinding {
  /**
   * Private and exposed only through getRoot; it is the same object that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final BelsavelBodyView body;

  @NonNull
  public final FloatingActionButton secondaryActionButton;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * Found by the action_sheet_content id rather than taken from the root, so it is a descendant
   * view distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView text;

  @NonNull
  public final BelsavelSectionTitleView sectionTitle;

  private ActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull BelsavelBodyView body,
      @NonNull FloatingActionButton secondaryActionButton, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ConstraintLayout content, @NonNull TextView text,
      @NonNull BelsavelSectionTitleView sectionTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.body = body;
    this.secondaryActionButton = secondaryActionButton;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.content = content;
    this.text = text;
    this.sectionTitle = sectionTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_sheet, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the message names the
      // first one: with both body and text missing it reports action_sheet_body.
      id = R.id.action_sheet_action_button;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_sheet_body;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.secondary_action_button;
      FloatingActionButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.action_sheet_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActionSheetBinding((LinearLayout) rootView, actionButton, body,
          secondaryActionButton, imageFirst, imageSecond, content, text, sectionTitle);
    }
    // Reached only through a break, so id holds the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
