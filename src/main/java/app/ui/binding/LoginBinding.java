/*
 * Binds R.layout.login, a ScrollView root holding two form fields, three action buttons, a divider
 * and an included header. bind looks up seven ids in order and throws a NullPointerException
 * naming the first one absent. The included header is handed on to FormFieldBinding.bind, so its
 * own views are reached through headerBinding. The root is cast to ScrollView midway, after the
 * first four lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of R.layout.login. Only bind creates it, and only
 * after every lookup succeeded, so no field is ever null.
 */
public final class LoginBinding {
  /**
   * Same object as contentScrollView, because bind passes the root for both.
   */
  private final ScrollView rootScrollView;

  /**
   * Bound from R.id.form_first; secondField comes from R.id.form_second.
   */
  public final BelsavelFormTextField firstField;

  /**
   * Bound from R.id.form_second_action; primaryButton comes from R.id.form_third_action and
   * cancelButton from R.id.fourth_action.
   */
  public final BelsavelTertiaryButton secondaryButton;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelFormTextField secondField;

  public final ScrollView contentScrollView;

  public final BelsavelTertiaryButton cancelButton;

  /**
   * Bound from R.id.magic_divider and kept as a plain View, so any widget type there is accepted.
   */
  public final View dividerView;

  /**
   * Built from the view under R.id.included_header.
   */
  public final FormFieldBinding headerBinding;

  private LoginBinding(ScrollView rootScrollView, BelsavelFormTextField firstField,
      BelsavelTertiaryButton secondaryButton, BelsavelPrimaryButton primaryButton,
      BelsavelFormTextField secondField, ScrollView contentScrollView,
      BelsavelTertiaryButton cancelButton, View dividerView, FormFieldBinding headerBinding) {
    this.rootScrollView = rootScrollView;
    this.firstField = firstField;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.secondField = secondField;
    this.contentScrollView = contentScrollView;
    this.cancelButton = cancelButton;
    this.dividerView = dividerView;
    this.headerBinding = headerBinding;
  }

  public ScrollView getRoot() {
    return rootScrollView;
  }

  public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginBinding bind(View rootView) {
    int id;
    // The lookup order decides which id is reported when several are absent: only the first
    // missing one is named.
    missingId: {
      View form_first;
      id = R.id.form_first;
      form_first = ViewBindings.findChildViewById(rootView, id);
      if (form_first == null) {
        break missingId;
      }
      BelsavelFormTextField firstField = (BelsavelFormTextField) form_first;

      View form_second_action;
      id = R.id.form_second_action;
      form_second_action = ViewBindings.findChildViewById(rootView, id);
      if (form_second_action == null) {
        break missingId;
      }
      BelsavelTertiaryButton secondaryButton = (BelsavelTertiaryButton) form_second_action;

      View form_third_action;
      id = R.id.form_third_action;
      form_third_action = ViewBindings.findChildViewById(rootView, id);
      if (form_third_action == null) {
        break missingId;
      }
      BelsavelPrimaryButton primaryButton = (BelsavelPrimaryButton) form_third_action;

      View form_second;
      id = R.id.form_second;
      form_second = ViewBindings.findChildViewById(rootView, id);
      if (form_second == null) {
        break missingId;
      }
      BelsavelFormTextField secondField = (BelsavelFormTextField) form_second;

      // Runs after four lookups, so a non-ScrollView root throws ClassCastException only when
      // form_first, form_second_action, form_third_action and form_second were all found.
      ScrollView rootScrollView = (ScrollView) rootView;

      View fourth_action;
      id = R.id.fourth_action;
      fourth_action = ViewBindings.findChildViewById(rootView, id);
      if (fourth_action == null) {
        break missingId;
      }
      BelsavelTertiaryButton cancelButton = (BelsavelTertiaryButton) fourth_action;

      View magic_divider;
      id = R.id.magic_divider;
      magic_divider = ViewBindings.findChildViewById(rootView, id);
      if (magic_divider == null) {
        break missingId;
      }

      View included_header;
      id = R.id.included_header;
      included_header = ViewBindings.findChildViewById(rootView, id);
      if (included_header == null) {
        break missingId;
      }
      // Binds the included header view through FormFieldBinding; reached only after the six
      // earlier lookups succeeded.
      FormFieldBinding headerBinding = FormFieldBinding.bind(included_header);

      // rootScrollView is passed twice, filling both the private root and contentScrollView.
      return new LoginBinding(rootScrollView, firstField, secondaryButton, primaryButton, secondField, rootScrollView, cancelButton, magic_divider, headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
