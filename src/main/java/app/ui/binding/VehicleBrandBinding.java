/*
 * Binds the vehicle_brand layout, a RelativeLayout root with a RecyclerView and a form text field.
 * inflate creates the tree and calls bind. bind looks up the list and then the field, throwing
 * NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;

public final class VehicleBrandBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  public final BelsavelFormTextField inputField;

  private VehicleBrandBinding(RelativeLayout rootView,
      RecyclerView recyclerView, BelsavelFormTextField inputField) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.inputField = inputField;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static VehicleBrandBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params only; with attachToParent true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.vehicle_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VehicleBrandBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // Checked first, so when both views are absent, recycler3_list is the id named in the
      // exception.
      id = R.id.recycler3_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_form2_input_field;
      BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after both children have been found; another root type throws
      // ClassCastException here.
      return new VehicleBrandBinding((RelativeLayout) rootView, recyclerView, inputField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
