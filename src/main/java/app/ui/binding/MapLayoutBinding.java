/*
 * Exposes the map_layout layout's views as final typed fields. The root is a RelativeLayout
 * holding a MapView, images, labels, buttons, two LinearLayouts, a Guideline and a divider view.
 * inflate builds the tree and passes the root to bind. bind resolves twelve children by id in a
 * fixed order and throws at the first one absent. containerLayout is not looked up; it is the root
 * itself, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

import androidx.viewbinding.ViewBindings;

public final class MapLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BelsavelLabelDescriptionView labelDescriptionView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final BelsavelLabelView labelView;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final BelsavelSecondaryButton secondaryButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageButton closeButton;

  /**
   * The binding only holds this reference and forwards no lifecycle calls. The MapView API expects
   * its owner to forward those calls before the map is used.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView imageView;

  /**
   * The same object as rootView, made public under this name. Changes to it are changes to the
   * root.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final BelsavelPrimaryButton confirmButton;

  /**
   * Typed as plain View, so any view class carrying the view_line id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private MapLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BelsavelLabelDescriptionView labelDescriptionView,
      @NonNull LinearLayout contentLayout, @NonNull BelsavelLabelView labelView,
      @NonNull BelsavelPrimaryButton primaryButton, @NonNull LinearLayout footerLayout,
      @NonNull BelsavelSecondaryButton secondaryButton, @NonNull Guideline guideline,
      @NonNull ImageButton closeButton, @NonNull MapView mapView, @NonNull ImageView imageView,
      @NonNull RelativeLayout containerLayout, @NonNull BelsavelPrimaryButton confirmButton,
      @NonNull View divider) {
    this.rootView = rootView;
    this.labelDescriptionView = labelDescriptionView;
    this.contentLayout = contentLayout;
    this.labelView = labelView;
    this.primaryButton = primaryButton;
    this.footerLayout = footerLayout;
    this.secondaryButton = secondaryButton;
    this.guideline = guideline;
    this.closeButton = closeButton;
    this.mapView = mapView;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.confirmButton = confirmButton;
    this.divider = divider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent. The
    // separate addView is the only attachment and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run from label_description_view through view_line. If the first nine succeed but
    // pin_image_view is absent, id holds pin_image_view's id, the exception names it, and
    // confirm_button and view_line are never checked.
    missingId: {
      id = R.id.label_description_view;
      BelsavelLabelDescriptionView labelDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (labelDescriptionView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.label_view;
      BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pin_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Taken by a cast rather than a lookup, so it never leads to the missing-id path. A root
      // that is not a RelativeLayout throws ClassCastException here, after pin_image_view is found
      // but before confirm_button is checked.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.confirm_button;
      BelsavelPrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.view_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast repeats the one made for containerLayout, so it cannot fail once that one has
      // passed.
      return new MapLayoutBinding((RelativeLayout) rootView, labelDescriptionView, contentLayout,
          labelView, primaryButton, footerLayout, secondaryButton, guideline, closeButton, mapView,
          imageView, containerLayout, confirmButton, divider);
    }
    // getResourceName gives the package:type/entry name. It throws Resources.NotFoundException if
    // the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
