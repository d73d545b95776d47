/*
 * Maps the regular_ride layout to typed fields. inflate builds it from that resource and passes
 * the root to bind. bind finds nineteen child views by id: eight ImageViews, five body views, four
 * RelativeLayouts, a LinearLayout and a MapView. The root, cast to ScrollView, fills both rootView
 * and the public scrollView field, so they are one object. bind stops at the first child it cannot
 * find and throws a NullPointerException with that child's resource name, so a returned binding
 * has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;

public final class RegularRideBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields follow the lookup order in bind, which interleaves groups: firstLayout, five images and
   * firstBody come first, then secondLayout, sixthImage and secondBody, and so on. Constructor
   * parameters use the same order, so a new view must be inserted at the matching place in the
   * fields, the constructor and the lookups.
   */
  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final BelsavelBodyView firstBody;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final BelsavelBodyView secondBody;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final ImageView seventhImage;

  @NonNull
  public final BelsavelBodyView thirdBody;

  @NonNull
  public final RelativeLayout fourthLayout;

  @NonNull
  public final ImageView eighthImage;

  @NonNull
  public final BelsavelBodyView fourthBody;

  /**
   * This class makes no calls on the map. A MapView expects its host to forward lifecycle calls
   * such as onCreate and onResume, so whoever holds the binding has to do that.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final BelsavelBodyView fifthBody;

  /**
   * Not a child: bind assigns the root itself here, so scrollView and getRoot() return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up argument
   * for null.
   */
  private RegularRideBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout firstLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull BelsavelBodyView firstBody, @NonNull RelativeLayout secondLayout,
      @NonNull ImageView sixthImage, @NonNull BelsavelBodyView secondBody,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout thirdLayout,
      @NonNull ImageView seventhImage, @NonNull BelsavelBodyView thirdBody,
      @NonNull RelativeLayout fourthLayout, @NonNull ImageView eighthImage,
      @NonNull BelsavelBodyView fourthBody, @NonNull MapView mapView,
      @NonNull BelsavelBodyView fifthBody, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.firstBody = firstBody;
    this.secondLayout = secondLayout;
    this.sixthImage = sixthImage;
    this.secondBody = secondBody;
    this.linearLayout = linearLayout;
    this.thirdLayout = thirdLayout;
    this.seventhImage = seventhImage;
    this.thirdBody = thirdBody;
    this.fourthLayout = fourthLayout;
    this.eighthImage = eighthImage;
    this.fourthBody = fourthBody;
    this.mapView = mapView;
    this.fifthBody = fifthBody;
    this.scrollView = scrollView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegularRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, parent must be non-null, since the
    // root is then added to it with addView before bind runs.
    View root = inflater.inflate(R.layout.regular_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegularRideBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.first_layout;
      // findChildViewById returns null when no view under rootView carries the id. A view with
      // that id but of another type throws ClassCastException at this assignment instead.
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifth_image;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.first_body;
      BelsavelBodyView firstBody = ViewBindings.findChildViewById(rootView, id);
      if (firstBody == null) {
        break missingId;
      }

      id = R.id.second_layout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.sixth_image;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = R.id.second_body;
      BelsavelBodyView secondBody = ViewBindings.findChildViewById(rootView, id);
      if (secondBody == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.third_layout;
      RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.seventh_image;
      ImageView seventhImage = ViewBindings.findChildViewById(rootView, id);
      if (seventhImage == null) {
        break missingId;
      }

      id = R.id.third_body;
      BelsavelBodyView thirdBody = ViewBindings.findChildViewById(rootView, id);
      if (thirdBody == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      RelativeLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.eighth_image;
      ImageView eighthImage = ViewBindings.findChildViewById(rootView, id);
      if (eighthImage == null) {
        break missingId;
      }

      id = R.id.fourth_body;
      BelsavelBodyView fourthBody = ViewBindings.findChildViewById(rootView, id);
      if (fourthBody == null) {
        break missingId;
      }

      // Uses the id name mapView, the same name MapMarkerScreenBinding looks up. Each lookup
      // searches only under the given root, so the two layouts are bound separately.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.fifth_body;
      BelsavelBodyView fifthBody = ViewBindings.findChildViewById(rootView, id);
      if (fifthBody == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, before the constructor
      // runs, rather than the missing-view error.
      ScrollView scrollView = (ScrollView) rootView;

      return new RegularRideBinding((ScrollView) rootView, firstLayout, firstImage, secondImage,
          thirdImage, fourthImage, fifthImage, firstBody, secondLayout, sixthImage, secondBody,
          linearLayout, thirdLayout, seventhImage, thirdBody, fourthLayout, eighthImage, fourthBody,
          mapView, fifthBody, scrollView);
    }
    // Example: if every view through fourth_layout is present but eighth_image is absent, the
    // break leaves id at R.id.eighth_image. fourth_body, mapView and fifth_body are never checked,
    // and the message names eighth_image only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
