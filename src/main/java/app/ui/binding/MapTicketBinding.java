/*
 * Binds R.layout.map_ticket: a LinearLayout root with a MapView, its RelativeLayout, a label, a
 * ticket checker view, a divider and primary and secondary buttons. inflate builds the tree and
 * passes the root to bind, which resolves seven ids in order. The first id not found ends the
 * lookups with a NullPointerException carrying its resource name. No binding is created until
 * every view is found and cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.ticketchecker.TicketCheckerView;

import androidx.viewbinding.ViewBindings;

public final class MapTicketBinding {
  /**
   * Returned by getRoot; it is the root passed to bind, cast to LinearLayout.
   */
  private final LinearLayout rootLayout;

  /**
   * Bound from R.id.action_secondary; primaryButton comes from R.id.action_primary.
   */
  public final BelsavelSecondaryButton secondaryButton;

  /**
   * Bound from R.id.map_layout.
   */
  public final RelativeLayout contentLayout;

  /**
   * Bound from R.id.map.
   */
  public final MapView mapView;

  public final BelsavelPrimaryButton primaryButton;

  /**
   * Bound from R.id.magic_divider without a cast, so it may be any View.
   */
  public final View dividerView;

  public final BelsavelLabelView labelView;

  /**
   * Bound from R.id.ticket_checker.
   */
  public final TicketCheckerView ticketCheckerView;

  private MapTicketBinding(LinearLayout rootLayout, BelsavelSecondaryButton secondaryButton,
      RelativeLayout contentLayout, MapView mapView, BelsavelPrimaryButton primaryButton,
      View dividerView, BelsavelLabelView labelView, TicketCheckerView ticketCheckerView) {
    this.rootLayout = rootLayout;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.mapView = mapView;
    this.primaryButton = primaryButton;
    this.dividerView = dividerView;
    this.labelView = labelView;
    this.ticketCheckerView = ticketCheckerView;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static MapTicketBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent gives the root layout params from it. The addView below then needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.map_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapTicketBinding bind(View rootView) {
    int id;
    // id is updated before each lookup; a null result breaks out with id still naming that view.
    missingId: {
      View action_secondary;
      id = R.id.action_secondary;
      action_secondary = ViewBindings.findChildViewById(rootView, id);
      if (action_secondary == null) {
        break missingId;
      }
      BelsavelSecondaryButton secondaryButton = (BelsavelSecondaryButton) action_secondary;

      View map_layout;
      id = R.id.map_layout;
      map_layout = ViewBindings.findChildViewById(rootView, id);
      if (map_layout == null) {
        break missingId;
      }
      RelativeLayout contentLayout = (RelativeLayout) map_layout;

      View map;
      id = R.id.map;
      map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }
      // Example: if R.id.map exists but is not a MapView, this cast throws ClassCastException
      // rather than the missing-view exception.
      MapView mapView = (MapView) map;

      View action_primary;
      id = R.id.action_primary;
      action_primary = ViewBindings.findChildViewById(rootView, id);
      if (action_primary == null) {
        break missingId;
      }
      BelsavelPrimaryButton primaryButton = (BelsavelPrimaryButton) action_primary;

      View magic_divider;
      id = R.id.magic_divider;
      magic_divider = ViewBindings.findChildViewById(rootView, id);
      if (magic_divider == null) {
        break missingId;
      }

      View map_label;
      id = R.id.map_label;
      map_label = ViewBindings.findChildViewById(rootView, id);
      if (map_label == null) {
        break missingId;
      }
      BelsavelLabelView labelView = (BelsavelLabelView) map_label;

      View ticket_checker;
      id = R.id.ticket_checker;
      ticket_checker = ViewBindings.findChildViewById(rootView, id);
      if (ticket_checker == null) {
        break missingId;
      }
      TicketCheckerView ticketCheckerView = (TicketCheckerView) ticket_checker;

      // The root is cast only here, after all seven children were found.
      return new MapTicketBinding((LinearLayout) rootView, secondaryButton, contentLayout, mapView, primaryButton, magic_divider, labelView, ticketCheckerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
