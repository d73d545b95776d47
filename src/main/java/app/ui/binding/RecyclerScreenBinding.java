/*
 * Binds the recycler_screen layout: a RelativeLayout root with a RecyclerView, a title view, a
 * plain view, an image, a primary action button and a text input field. bind resolves six children
 * by id and takes the root itself as contentLayout. It returns the binding, or throws
 * NullPointerException naming the first missing id. inflate creates the layout and passes its root
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  public final BelsavelTitleView titleView;

  /**
   * Declared as a plain View, so whatever view type sits under its id is accepted without a cast
   * failure.
   */
  public final View dividerView;

  public final ImageView imageView;

  /**
   * The same object as the root, not a separate child; getRoot and this field return one view.
   */
  public final RelativeLayout contentLayout;

  public final BelsavelPrimaryButton actionButton;

  public final BelsavelFormTextField inputField;

  private RecyclerScreenBinding(RelativeLayout rootView,
      RecyclerView recyclerView, BelsavelTitleView titleView,
      View dividerView, ImageView imageView,
      RelativeLayout contentLayout, BelsavelPrimaryButton actionButton,
      BelsavelFormTextField inputField) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.inputField = inputField;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so bind sees the screen root rather than the parent; addView then
   * needs a non-null parent.
   */
  public static RecyclerScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerScreenBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.recycler_screen_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_screen_title_view;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.image_card_image_view;
      // Typed as View, so this lookup fails only when the id is absent.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.card_item6_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast here, before the last two lookups, so a root that is not a RelativeLayout
      // throws ClassCastException even when actionButton or inputField is also missing.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.field_dialog_action_button;
      BelsavelPrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.recycler_form2_input_field;
      BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts yield the same object held in
      // contentLayout.
      return new RecyclerScreenBinding((RelativeLayout) rootView, recyclerView, titleView,
          dividerView, imageView, contentLayout, actionButton, inputField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
