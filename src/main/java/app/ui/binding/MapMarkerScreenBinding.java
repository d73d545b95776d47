/*
 * Maps the views of the map_marker_screen layout to typed fields. inflate builds the tree from
 * that layout and passes its root to bind. bind finds three floating action buttons, a marker info
 * view, a MapView, a bottom LinearLayout and a secondary button by id, then hands them with the
 * root to the private constructor. The root, cast to RelativeLayout, fills both the private
 * rootView and the public containerLayout, so those two refer to one object. Any missing child
 * stops bind with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.MapMarkerInfoView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

public final class MapMarkerScreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabFirst;

  @NonNull
  public final FloatingActionButton fabSecond;

  @NonNull
  public final FloatingActionButton fabThird;

  @NonNull
  public final MapMarkerInfoView markerInfoView;

  @NonNull
  public final MapView mapView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so changes made through this
   * field act on the same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BelsavelSecondaryButton secondaryButton;

  private MapMarkerScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabFirst, @NonNull FloatingActionButton fabSecond,
      @NonNull FloatingActionButton fabThird, @NonNull MapMarkerInfoView markerInfoView,
      @NonNull MapView mapView, @NonNull RelativeLayout containerLayout,
      @NonNull LinearLayout bottomLayout, @NonNull BelsavelSecondaryButton secondaryButton) {
    this.rootView = rootView;
    this.fabFirst = fabFirst;
    this.fabSecond = fabSecond;
    this.fabThird = fabThird;
    this.markerInfoView = markerInfoView;
    this.mapView = mapView;
    this.containerLayout = containerLayout;
    this.bottomLayout = bottomLayout;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the attach step stays separate. With attachToParent true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.map_marker_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path after the block can name whichever
    // view was missing.
    int id;
    missingId: {
      id = R.id.fab_first;
      // A null result means no view under rootView has this id. A view with the id but of another
      // type throws ClassCastException here instead.
      FloatingActionButton fabFirst = ViewBindings.findChildViewById(rootView, id);
      if (fabFirst == null) {
        break missingId;
      }

      id = R.id.fab_second;
      FloatingActionButton fabSecond = ViewBindings.findChildViewById(rootView, id);
      if (fabSecond == null) {
        break missingId;
      }

      id = R.id.fab_third;
      FloatingActionButton fabThird = ViewBindings.findChildViewById(rootView, id);
      if (fabThird == null) {
        break missingId;
      }

      id = R.id.marker_info_view;
      MapMarkerInfoView markerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoView == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first null. For example, a layout lacking
      // mapView reports R.id.mapView even if bottom_linear_layout is also absent, since that later
      // lookup never runs.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // This cast sits inside the block, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.bottom_linear_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new MapMarkerScreenBinding((RelativeLayout) rootView, fabFirst, fabSecond, fabThird,
          markerInfoView, mapView, containerLayout, bottomLayout, secondaryButton);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the
    // layout's id string rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
