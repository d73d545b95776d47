/*
 * Binds the search_list layout: a RelativeLayout root with a RecyclerView, an empty-state label, a
 * search text field, a floating add button, an overlay view, a footer and a footer label. inflate
 * builds the tree and passes the root to bind. bind resolves the seven children in a fixed order
 * and throws a NullPointerException naming the first one absent. Every public field is non-null
 * once the binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;

import androidx.viewbinding.ViewBindings;

public final class SearchListBinding {
  public final RecyclerView list;

  public final BelsavelLabelDescriptionSmallView emptyLabel;

  public final BelsavelFormTextField searchField;

  public final FloatingActionButton addButton;

  /**
   * This is a plain View: only its presence is checked, so any view type under the overlay ID is
   * accepted.
   */
  public final View overlay;

  /**
   * footer and footerLabel are looked up separately, each from the root. The binding holds both
   * even though only one of them is a container type.
   */
  public final RelativeLayout footer;

  public final BelsavelLabelDescriptionSmallView footerLabel;

  private final RelativeLayout rootView;

  private SearchListBinding(RelativeLayout rootView, RecyclerView list,
      BelsavelLabelDescriptionSmallView emptyLabel, BelsavelFormTextField searchField,
      FloatingActionButton addButton, View overlay, RelativeLayout footer,
      BelsavelLabelDescriptionSmallView footerLabel) {
    this.rootView = rootView;
    this.list = list;
    this.emptyLabel = emptyLabel;
    this.searchField = searchField;
    this.addButton = addButton;
    this.overlay = overlay;
    this.footer = footer;
    this.footerLabel = footerLabel;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done through addView after inflation, so bind always sees the RelativeLayout
    // root and never the parent.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchListBinding bind(View rootView) {
    int id;
    // The lookup order is list, emptyLabel, searchField, addButton, overlay, footer, footerLabel.
    // For example, a layout lacking only footer_label passes six lookups and exits with id equal
    // to R.id.footer_label.
    missingId: {
      RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
      if (list == null) {
        id = R.id.list;
        break missingId;
      }
      BelsavelLabelDescriptionSmallView emptyLabel = ViewBindings.findChildViewById(rootView, R.id.empty_label);
      if (emptyLabel == null) {
        id = R.id.empty_label;
        break missingId;
      }
      BelsavelFormTextField searchField = ViewBindings.findChildViewById(rootView, R.id.search_field);
      if (searchField == null) {
        id = R.id.search_field;
        break missingId;
      }
      // The same add_button ID name is bound as BelsavelPrimaryButton in phone_form; each binding
      // casts to the class in its own layout.
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, R.id.add_button);
      if (addButton == null) {
        id = R.id.add_button;
        break missingId;
      }
      View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
      if (overlay == null) {
        id = R.id.overlay;
        break missingId;
      }
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, R.id.footer);
      if (footer == null) {
        id = R.id.footer;
        break missingId;
      }
      BelsavelLabelDescriptionSmallView footerLabel = ViewBindings.findChildViewById(rootView, R.id.footer_label);
      if (footerLabel == null) {
        id = R.id.footer_label;
        break missingId;
      }
      // The root is cast to RelativeLayout last, after all seven children are found.
      return new SearchListBinding((RelativeLayout) rootView, list, emptyLabel, searchField, addButton, overlay, footer, footerLabel);
    }
    // The error text carries the full resource name, such as package:id/footer_label, not the
    // numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
