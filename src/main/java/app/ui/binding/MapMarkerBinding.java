/*
 * Holds the views of the map_marker layout: a RelativeLayout root, an info LinearLayout, a
 * MapMarkerInfoView and a MapView. inflate loads the layout and calls bind, which resolves the
 * three children in order and throws a NullPointerException naming the first one not found. The
 * container field is the root itself, so getRoot and container return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.MapMarkerInfoView;

import androidx.viewbinding.ViewBindings;

public final class MapMarkerBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final LinearLayout infoLayout;

  public final MapMarkerInfoView mapMarkerInfoView;

  public final MapView storeMapView;

  /**
   * rootView and container share the RelativeLayout type, and bind passes the same object for
   * both. The holder forwards no lifecycle calls to storeMapView; it only stores the reference.
   */
  private MapMarkerBinding(RelativeLayout rootView, RelativeLayout container,
      LinearLayout infoLayout, MapMarkerInfoView mapMarkerInfoView,
      MapView storeMapView) {
    this.rootView = rootView;
    this.container = container;
    this.infoLayout = infoLayout;
    this.mapMarkerInfoView = mapMarkerInfoView;
    this.storeMapView = storeMapView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MapMarkerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapMarkerBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.map_marker_info_view;
      MapMarkerInfoView mapMarkerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (mapMarkerInfoView == null) {
        break missingId;
      }

      id = R.id.map_form2_map_view;
      MapView storeMapView = ViewBindings.findChildViewById(rootView, id);
      if (storeMapView == null) {
        break missingId;
      }

      // container needs no lookup because it is the cast root. The cast runs after the three
      // children are found, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      return new MapMarkerBinding((RelativeLayout) rootView, container, infoLayout,
          mapMarkerInfoView, storeMapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
