/*
 * Gives typed access to the relative_form layout, rooted in a RelativeLayout: inflate builds the
 * tree and passes it to bind, which resolves a form text field, a RecyclerView list, a primary
 * button, a medium title and a description label. A null from any lookup ends the sequence, and
 * the id then held names the missing view in a NullPointerException. The binding is built only
 * when every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleMediumView;
import androidx.viewbinding.ViewBindings;

public final class RelativeFormBinding {
  private final RelativeLayout rootView;

  public final BelsavelPrimaryButton button;

  public final BelsavelLabelDescriptionView description;

  public final RecyclerView list;

  public final BelsavelFormTextField textField;

  public final BelsavelTitleMediumView title;

  private RelativeFormBinding(RelativeLayout rootView, BelsavelPrimaryButton button,
      BelsavelLabelDescriptionView description, RecyclerView list,
      BelsavelFormTextField textField, BelsavelTitleMediumView title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.list = list;
    this.textField = textField;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RelativeFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without the view being added; the add happens only for
    // attachToParent true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.relative_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelativeFormBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.form_screen_first_field;
      BelsavelFormTextField textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.relative_form_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are absent: with both
      // radio_form2_primary_button and radio_form2_title_view missing, only the button's name
      // appears, since the title is never searched.
      id = R.id.radio_form2_primary_button;
      BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.radio_form2_title_view;
      BelsavelTitleMediumView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.radio_form2_description_label;
      BelsavelLabelDescriptionView description =
          ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a RelativeLayout but
      // has every child throws ClassCastException at this line.
      return new RelativeFormBinding((RelativeLayout) rootView, button, description, list, textField,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
