/*
 * Exposes the time_form layout as final typed fields. The root is a RelativeLayout holding an
 * image, a time field, a label, two title views and an image button. inflate builds the tree and
 * passes the root to bind. bind resolves six children by id in order and throws at the first one
 * absent. contentLayout is the root itself rather than a looked-up child, and the one time field
 * found fills two fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTime;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleMediumView;

import androidx.viewbinding.ViewBindings;

public final class TimeFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * The same object as rootView, made public under this name, so layout changes made through it
   * apply to the root.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final BelsavelFormTime timeField;

  /** The same view as timeField: the home list's ride row reads it as the departure time. */
  @NonNull
  public final BelsavelFormTime departureBelsavelFormTime;

  @NonNull
  public final BelsavelLabelView labelView;

  @NonNull
  public final BelsavelTitleMediumView firstTitle;

  @NonNull
  public final BelsavelTitleMediumView secondTitle;

  @NonNull
  public final ImageButton actionButton;

  /**
   * Has one parameter per distinct view. The duplicate field is filled from the timeField argument
   * instead of taking its own.
   */
  private TimeFormBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout contentLayout, @NonNull BelsavelFormTime timeField,
      @NonNull BelsavelLabelView labelView, @NonNull BelsavelTitleMediumView firstTitle,
      @NonNull BelsavelTitleMediumView secondTitle, @NonNull ImageButton actionButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.timeField = timeField;
    this.departureBelsavelFormTime = timeField;
    this.labelView = labelView;
    this.firstTitle = firstTitle;
    this.secondTitle = secondTitle;
    this.actionButton = actionButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params from it. The explicit
    // addView is the only attachment and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.time_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeFormBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // If img_title is found but time_field is absent, id was last set to time_field's id and the
    // exception names it. time_label_view and the later ids are never looked up.
    missingId: {
      id = R.id.img_title;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Cast instead of looked up, so it never takes the missing-id path. A root that is not a
      // RelativeLayout throws ClassCastException here, after img_title is found but before
      // time_field is checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.time_field;
      BelsavelFormTime timeField = ViewBindings.findChildViewById(rootView, id);
      if (timeField == null) {
        break missingId;
      }

      id = R.id.time_label_view;
      BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.first_title;
      BelsavelTitleMediumView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.second_title;
      BelsavelTitleMediumView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.action_btn;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This cast repeats the one made for contentLayout, so it cannot fail once that one has
      // passed.
      return new TimeFormBinding((RelativeLayout) rootView, imageView, contentLayout, timeField,
          labelView, firstTitle, secondTitle, actionButton);
    }
    // getResourceName gives the package:type/entry form. It throws Resources.NotFoundException if
    // the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
