/*
 * Binds a dialog layout with a ScrollView root to four typed child views: a confirm button, a
 * message label, a street-view panorama view and a title view. inflate builds the layout without
 * attaching it, optionally adds it to the parent, then calls bind. bind looks up each id in order
 * and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.gms.maps.StreetViewPanoramaView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class DialogBinding {
  private final ScrollView rootView;

  public final BelsavelDialogButton confirmButton;

  public final BelsavelLabelView messageLabel;

  public final StreetViewPanoramaView mapView;

  public final BelsavelDialogTitleView dialogTitleView;

  private DialogBinding(ScrollView rootView, BelsavelDialogButton confirmButton,
      BelsavelLabelView messageLabel, StreetViewPanoramaView mapView,
      BelsavelDialogTitleView dialogTitleView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.messageLabel = messageLabel;
    this.mapView = mapView;
    this.dialogTitleView = dialogTitleView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBinding bind(View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    // The lookup order (confirm button, message label, panorama view, title) decides which id is
    // named when several are absent.
    missingId: {
      id = R.id.dialog_confirm_button;
      BelsavelDialogButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message_label;
      BelsavelLabelView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.dialog_map_view;
      StreetViewPanoramaView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      BelsavelDialogTitleView dialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds, so a root of another type shows
      // up as a ClassCastException only when all four children are present.
      return new DialogBinding((ScrollView) rootView, confirmButton, messageLabel, mapView,
          dialogTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
