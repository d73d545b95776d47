/*
 * Binds the label_grid layout, a ScrollView root with eight BelsavelLabelView children, to the
 * fields item1 to item8. inflate creates the tree and calls bind. bind looks up the views in field
 * order and either builds the binding or throws with the resource name of the first id it could
 * not find. The private constructor sets each final field once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class LabelGridBinding {
  /**
   * Held privately and returned by getRoot, typed as the ScrollView it was cast to in bind.
   */
  private final ScrollView rootView;

  /**
   * All eight fields share one type, so the constructor call in bind would compile even with
   * swapped arguments. Only the argument order keeps each view in its matching field.
   */
  @NonNull
  public final BelsavelLabelView item1;

  @NonNull
  public final BelsavelLabelView item2;

  @NonNull
  public final BelsavelLabelView item3;

  @NonNull
  public final BelsavelLabelView item4;

  @NonNull
  public final BelsavelLabelView item5;

  @NonNull
  public final BelsavelLabelView item6;

  @NonNull
  public final BelsavelLabelView item7;

  @NonNull
  public final BelsavelLabelView item8;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores each
   * reference without checking it.
   */
  private LabelGridBinding(@NonNull ScrollView rootView, @NonNull BelsavelLabelView item1,
                           @NonNull BelsavelLabelView item2, @NonNull BelsavelLabelView item3,
                           @NonNull BelsavelLabelView item4, @NonNull BelsavelLabelView item5,
                           @NonNull BelsavelLabelView item6, @NonNull BelsavelLabelView item7,
                           @NonNull BelsavelLabelView item8) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelGridBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the call returns the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.label_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelGridBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    // Each failed lookup breaks to the throw below. With item2 and item6 both missing, only
    // item2's id appears in the message.
    missingId: {
      id = R.id.item1;
      BelsavelLabelView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      BelsavelLabelView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      BelsavelLabelView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.label12;
      BelsavelLabelView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      BelsavelLabelView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      BelsavelLabelView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      BelsavelLabelView item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.item8;
      BelsavelLabelView item8 = ViewBindings.findChildViewById(rootView, id);
      if (item8 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the layout root to be a
      // ScrollView.
      return new LabelGridBinding((ScrollView) rootView, item1, item2, item3, item4, item5, item6,
          item7, item8);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
