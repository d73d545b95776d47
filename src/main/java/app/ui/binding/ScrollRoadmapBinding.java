/*
 * Gives typed access to the scroll_roadmap layout: inflate builds the ScrollView tree and passes
 * it to bind, whose single lookup finds the RoadmapView or throws a NullPointerException naming
 * the roadmap id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.roadmap.RoadmapView;
import androidx.viewbinding.ViewBindings;

public final class ScrollRoadmapBinding {
  private final ScrollView rootView;

  public final RoadmapView roadmap;

  private ScrollRoadmapBinding(ScrollView rootView, RoadmapView roadmap) {
    this.rootView = rootView;
    this.roadmap = roadmap;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollRoadmapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true adds the view and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.scroll_roadmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollRoadmapBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.roadmap;
      RoadmapView roadmap = ViewBindings.findChildViewById(rootView, id);
      if (roadmap == null) {
        break missingId;
      }

      // The root is cast only after the roadmap is found, so a root that is not a ScrollView but
      // has a roadmap child throws ClassCastException here.
      return new ScrollRoadmapBinding((ScrollView) rootView, roadmap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
