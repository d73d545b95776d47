/*
 * Collects the views of the form_actions layout, whose root is a RelativeLayout, into one holder
 * of final public fields. inflate builds the layout and passes its root to bind, and callers that
 * already have the root call bind directly. bind resolves eight children in a fixed order, and the
 * first absent one ends the search and raises a NullPointerException naming that resource. The
 * holder is built only when all eight are found, so none of its child fields is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionDescriptionView;

import androidx.viewbinding.ViewBindings;

public final class FormActionsBinding {
  private final RelativeLayout rootView;

  public final BelsavelPrimaryButton actionButton;

  public final BelsavelFormTextField actionText;

  public final RecyclerView formList;

  public final BelsavelSectionDescriptionView formListDescription;

  public final View listBottomGap;

  public final View listTopSeparator;

  public final MaterialButton scanButton;

  public final BelsavelSecondaryButton secondaryButton;

  private FormActionsBinding(RelativeLayout rootView,
      BelsavelPrimaryButton actionButton, BelsavelFormTextField actionText,
      RecyclerView formList, BelsavelSectionDescriptionView formListDescription,
      View listBottomGap, View listTopSeparator, MaterialButton scanButton,
      BelsavelSecondaryButton secondaryButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionText = actionText;
    this.formList = formList;
    this.formListDescription = formListDescription;
    this.listBottomGap = listBottomGap;
    this.listTopSeparator = listTopSeparator;
    this.scanButton = scanButton;
    this.secondaryButton = secondaryButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FormActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches the root itself; attachment
    // happens at most once, below, and only when asked.
    View root = inflater.inflate(R.layout.form_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for an absent child. Throws ClassCastException when the root is
   * not a RelativeLayout, which is checked only after every child is found.
   */
  public static FormActionsBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.list_top_separator;
      View listTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listTopSeparator == null) {
        break missingId;
      }

      id = R.id.form_list_description;
      BelsavelSectionDescriptionView formListDescription =
          ViewBindings.findChildViewById(rootView, id);
      if (formListDescription == null) {
        break missingId;
      }

      id = R.id.form_actions_secondary_button;
      BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.scan_button;
      MaterialButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.dialog_list_list;
      RecyclerView formList = ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.action_text;
      BelsavelFormTextField actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.form_actions_action_button;
      BelsavelPrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.list_bottom_gap;
      View listBottomGap = ViewBindings.findChildViewById(rootView, id);
      if (listBottomGap == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order above.
      // listBottomGap and listTopSeparator are both plain Views, so swapping them would still
      // compile and bind each field to the wrong view.
      return new FormActionsBinding((RelativeLayout) rootView, actionButton, actionText, formList,
          formListDescription, listBottomGap, listTopSeparator, scanButton, secondaryButton);
    }
    // getResourceName returns the package-qualified name of id, which here still holds the id of
    // the failed lookup. It throws Resources.NotFoundException if the id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
