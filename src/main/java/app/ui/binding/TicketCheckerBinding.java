/*
 * Gives typed access to the ticket_checker layout, a ConstraintLayout holding three
 * TicketCheckerStatusView children. inflate builds the tree and passes it to bind, which looks up
 * first, second and third in order and throws a NullPointerException naming the first id not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.ticketchecker.TicketCheckerStatusView;
import androidx.viewbinding.ViewBindings;

public final class TicketCheckerBinding {
  private final ConstraintLayout rootView;

  public final TicketCheckerStatusView first;

  public final ConstraintLayout content;

  public final TicketCheckerStatusView second;

  public final TicketCheckerStatusView third;

  /**
   * Parameters run first, second, third, content while the fields put content second; bind passes
   * them by position, and the three status views share a type, so the compiler does not check
   * their order.
   */
  private TicketCheckerBinding(ConstraintLayout rootView,
      TicketCheckerStatusView first, TicketCheckerStatusView second,
      TicketCheckerStatusView third, ConstraintLayout content) {
    this.rootView = rootView;
    this.first = first;
    this.content = content;
    this.second = second;
    this.third = third;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TicketCheckerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without adding the view; attachToParent true adds it
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ticket_checker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TicketCheckerBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.first;
      TicketCheckerStatusView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.second;
      TicketCheckerStatusView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.third;
      TicketCheckerStatusView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // content is the root itself, not a child, so getRoot() and content return the same view; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout content = (ConstraintLayout) rootView;

      return new TicketCheckerBinding((ConstraintLayout) rootView, first, second, third, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
