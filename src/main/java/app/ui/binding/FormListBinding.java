/*
 * Binds the form_list layout, a RelativeLayout root holding a BelsavelFormTextField and a
 * RecyclerView, to typed fields. inflate creates the tree and passes it to bind. bind finds
 * searchField and then list, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;

import androidx.viewbinding.ViewBindings;

public final class FormListBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final BelsavelFormTextField searchField;

  @NonNull
  public final RecyclerView list;

  private FormListBinding(@NonNull RelativeLayout rootView, @NonNull BelsavelFormTextField searchField,
                          @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.searchField = searchField;
    this.list = list;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormListBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the call returns the layout root. parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.form_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormListBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    // searchField is checked before list, so if both are missing the message names only
    // searchField.
    missingId: {
      id = R.id.searchField;
      BelsavelFormTextField searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new FormListBinding((RelativeLayout) rootView, searchField, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
