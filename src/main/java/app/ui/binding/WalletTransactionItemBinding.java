/*
 * Binds the wallet_transaction_item layout: a LinearLayout root holding a container, a medium
 * label, a section title, a divider, a body and a description. inflate builds the tree and passes
 * the root to bind. bind resolves the children in that order and throws a NullPointerException
 * naming the first ID not found. The root is kept separately from container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the wallet_transaction_item layout; all six children are required.
 */
public final class WalletTransactionItemBinding {
  /**
   * container is a child found by R.id.container and is a different object from rootView.
   * chat_room_item binds the same ID name as a RelativeLayout.
   */
  public final LinearLayout container;

  /**
   * This label is bound from label_medium, not from the label ID that chat_room_item uses.
   */
  public final BelsavelLabelMediumView label;

  public final BelsavelSectionTitleView sectionTitle;

  /**
   * This is a plain View bound from section_divider; its presence is the only check.
   */
  public final View divider;

  public final BelsavelBodyView body;

  public final BelsavelLabelDescriptionView description;

  private final LinearLayout rootView;

  private WalletTransactionItemBinding(LinearLayout rootView, LinearLayout container,
      BelsavelLabelMediumView label, BelsavelSectionTitleView sectionTitle, View divider,
      BelsavelBodyView body, BelsavelLabelDescriptionView description) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.sectionTitle = sectionTitle;
    this.divider = divider;
    this.body = body;
    this.description = description;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WalletTransactionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is set, addView attaches the
    // inflated root afterwards.
    View root = inflater.inflate(R.layout.wallet_transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WalletTransactionItemBinding bind(View rootView) {
    int id;
    // For example, a layout whose section_body is missing exits after four successful lookups with
    // id set to R.id.section_body. description is then never searched.
    missingId: {
      LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      BelsavelLabelMediumView label = ViewBindings.findChildViewById(rootView, R.id.label_medium);
      if (label == null) {
        id = R.id.label_medium;
        break missingId;
      }
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, R.id.section_title);
      if (sectionTitle == null) {
        id = R.id.section_title;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, R.id.section_divider);
      if (divider == null) {
        id = R.id.section_divider;
        break missingId;
      }
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, R.id.section_body);
      if (body == null) {
        id = R.id.section_body;
        break missingId;
      }
      BelsavelLabelDescriptionView description = ViewBindings.findChildViewById(rootView, R.id.section_description);
      if (description == null) {
        id = R.id.section_description;
        break missingId;
      }
      // The root cast comes after all six lookups. A wrong root type therefore surfaces only when
      // every child exists.
      return new WalletTransactionItemBinding((LinearLayout) rootView, container, label, sectionTitle, divider, body, description);
    }
    // This line is reached only by a break, with id holding the ID of the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
