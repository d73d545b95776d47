/*
 * Binds R.layout.sign_up_galra_tra: a ScrollView root with an icon, a title, a form text field, a
 * RadioGroupCheckedOptional and a primary button. inflate builds the tree and passes its root to
 * bind. bind looks up five ids in order and stops at the first absent one with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.RadioGroupCheckedOptional;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to R.layout.sign_up_galra_tra. All fields are non-null once bind returns.
 */
public final class SignUpGalraTraBinding {
  /**
   * Returned by getRoot; it is the root passed to bind, cast to ScrollView.
   */
  private final ScrollView rootScrollView;

  /**
   * Bound from R.id.dialog_icon.
   */
  public final ImageView iconView;

  /**
   * Bound from R.id.action.
   */
  public final BelsavelPrimaryButton primaryButton;

  /**
   * Bound from R.id.radio_form_text_view.
   */
  public final BelsavelFormTextField formField;

  public final RadioGroupCheckedOptional radioGroup;

  /**
   * Bound from R.id.radio_form_title_view.
   */
  public final BelsavelTitleView titleView;

  private SignUpGalraTraBinding(ScrollView rootScrollView, ImageView iconView,
      BelsavelPrimaryButton primaryButton, BelsavelFormTextField formField,
      RadioGroupCheckedOptional radioGroup, BelsavelTitleView titleView) {
    this.rootScrollView = rootScrollView;
    this.iconView = iconView;
    this.primaryButton = primaryButton;
    this.formField = formField;
    this.radioGroup = radioGroup;
    this.titleView = titleView;
  }

  public ScrollView getRoot() {
    return rootScrollView;
  }

  public static SignUpGalraTraBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent lends layout params at inflate time; the addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sign_up_galra_tra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignUpGalraTraBinding bind(View rootView) {
    int id;
    // id holds the id of the current lookup, so after a break the code below can look up its
    // resource name.
    missingId: {
      View dialog_icon;
      id = R.id.dialog_icon;
      dialog_icon = ViewBindings.findChildViewById(rootView, id);
      if (dialog_icon == null) {
        break missingId;
      }
      ImageView iconView = (ImageView) dialog_icon;

      View action;
      id = R.id.action;
      action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }
      BelsavelPrimaryButton primaryButton = (BelsavelPrimaryButton) action;

      View radio_form_text_view;
      id = R.id.radio_form_text_view;
      radio_form_text_view = ViewBindings.findChildViewById(rootView, id);
      if (radio_form_text_view == null) {
        break missingId;
      }
      BelsavelFormTextField formField = (BelsavelFormTextField) radio_form_text_view;

      View radiogroup;
      id = R.id.radiogroup;
      radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }
      // Bound from R.id.radiogroup; a view of any other type there makes this cast throw
      // ClassCastException.
      RadioGroupCheckedOptional radioGroup = (RadioGroupCheckedOptional) radiogroup;

      View radio_form_title_view;
      id = R.id.radio_form_title_view;
      radio_form_title_view = ViewBindings.findChildViewById(rootView, id);
      if (radio_form_title_view == null) {
        break missingId;
      }
      BelsavelTitleView titleView = (BelsavelTitleView) radio_form_title_view;

      // The root cast runs last, after all five children were found.
      return new SignUpGalraTraBinding((ScrollView) rootView, iconView, primaryButton, formField, radioGroup, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
