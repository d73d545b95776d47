/*
 * Binds the signup_phone layout: a ScrollView root holding a phone form and a primary button.
 * inflate creates the tree and hands the root to bind. bind finds both children and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the signup_phone layout so callers read fields instead of searching the view
 * tree.
 */
public final class SignupPhoneBinding {
  public final BelsavelFormPhone phone;

  /**
   * This button is read from add_button, the same ID name that search_list binds as a
   * FloatingActionButton. In this layout, the ID holds a primary button.
   */
  public final BelsavelPrimaryButton button;

  private final ScrollView rootView;

  private SignupPhoneBinding(ScrollView rootView,
      BelsavelFormPhone phone, BelsavelPrimaryButton button) {
    this.rootView = rootView;
    this.phone = phone;
    this.button = button;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SignupPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens only through addView after inflation, so the binding always wraps the
    // inflated ScrollView.
    View root = inflater.inflate(R.layout.signup_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignupPhoneBinding bind(View rootView) {
    int id;
    // phone is searched first, so a layout missing both children reports phone.
    missingId: {
      BelsavelFormPhone phone = ViewBindings.findChildViewById(rootView, R.id.phone);
      if (phone == null) {
        id = R.id.phone;
        break missingId;
      }
      BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, R.id.add_button);
      if (button == null) {
        id = R.id.add_button;
        break missingId;
      }
      // The ScrollView cast runs only after both lookups succeed.
      return new SignupPhoneBinding((ScrollView) rootView, phone, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
