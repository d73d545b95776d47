/*
 * Binds the phone_dialog layout, whose ScrollView root holds a dialog title, two message bodies, a
 * phone form and a dialog button. inflate builds the tree and gives the root to bind. bind looks
 * up the five children by ID and throws a NullPointerException naming the first one missing.
 * Otherwise it stores them in final public fields alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone;

import androidx.viewbinding.ViewBindings;

public final class PhoneDialogBinding {
  /**
   * This button is bound from dialog_button. The field name button is also used by other bindings,
   * which fill it from R.id.button instead.
   */
  public final BelsavelDialogButton button;

  public final BelsavelBodyView message;

  public final BelsavelBodyView secondaryMessage;

  /**
   * This form is bound from R.id.phone, the same ID name that signup_phone uses for its phone
   * form.
   */
  public final BelsavelFormPhone phone;

  public final BelsavelDialogTitleView title;

  private final ScrollView rootView;

  private PhoneDialogBinding(ScrollView rootView, BelsavelDialogButton button,
      BelsavelBodyView message, BelsavelBodyView secondaryMessage, BelsavelFormPhone phone,
      BelsavelDialogTitleView title) {
    this.rootView = rootView;
    this.button = button;
    this.message = message;
    this.secondaryMessage = secondaryMessage;
    this.phone = phone;
    this.title = title;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static PhoneDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is attached, if requested, only after inflation. bind therefore always receives the
    // ScrollView root.
    View root = inflater.inflate(R.layout.phone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneDialogBinding bind(View rootView) {
    int id;
    // The lookup order is button, message, secondaryMessage, phone, title. For example, a dialog
    // missing only dialog_title passes four lookups and exits with id set to R.id.dialog_title.
    missingId: {
      BelsavelDialogButton button = ViewBindings.findChildViewById(rootView, R.id.dialog_button);
      if (button == null) {
        id = R.id.dialog_button;
        break missingId;
      }
      BelsavelBodyView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      BelsavelBodyView secondaryMessage = ViewBindings.findChildViewById(rootView, R.id.secondary_message);
      if (secondaryMessage == null) {
        id = R.id.secondary_message;
        break missingId;
      }
      BelsavelFormPhone phone = ViewBindings.findChildViewById(rootView, R.id.phone);
      if (phone == null) {
        id = R.id.phone;
        break missingId;
      }
      BelsavelDialogTitleView title = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (title == null) {
        id = R.id.dialog_title;
        break missingId;
      }
      // The root type here is ScrollView, so getRoot returns a ScrollView rather than a
      // LinearLayout. The cast runs only after all five children are found.
      return new PhoneDialogBinding((ScrollView) rootView, button, message, secondaryMessage, phone, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
