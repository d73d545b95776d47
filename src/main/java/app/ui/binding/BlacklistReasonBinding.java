/*
 * Holds typed references to the views of the blacklist_reason layout: a scroll root, a radio group
 * with six option buttons, a primary button, a title view and a text input field. inflate builds
 * the layout and hands its root to bind. bind finds each child by id and returns a binding that
 * holds all of them. If a child is absent, it throws and names the first id it could not find. All
 * fields are final, so a binding never changes after it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class BlacklistReasonBinding {
  /**
   * The layout root, kept private and reached only through getRoot, unlike the public child
   * fields.
   */
  private final ScrollView rootView;

  /**
   * Found by id from the root; the six option buttons are looked up from the root as well, so bind
   * does not check that they sit inside this group.
   */
  public final RadioGroup radioGroup;

  public final RadioButton option1;

  public final RadioButton option2;

  public final RadioButton option3;

  public final RadioButton option4;

  public final RadioButton option5;

  public final RadioButton option6;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelTitleView titleView;

  public final BelsavelFormTextField inputField;

  /**
   * Private so instances come only from bind, which passes a non-null value for every child.
   */
  private BlacklistReasonBinding(ScrollView rootView, RadioGroup radioGroup,
      RadioButton option1, RadioButton option2, RadioButton option3,
      RadioButton option4, RadioButton option5, RadioButton option6,
      BelsavelPrimaryButton primaryButton, BelsavelTitleView titleView,
      BelsavelFormTextField inputField) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.primaryButton = primaryButton;
    this.titleView = titleView;
    this.inputField = inputField;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching, because inflating with true returns the
   * parent rather than the layout root that bind needs. The parent is still passed so the root
   * gets layout params for it. When attachToParent is true, parent must be non-null or addView
   * throws NullPointerException.
   */
  public static BlacklistReasonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blacklist_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all ten ids are found. rootView must be the layout's ScrollView,
   * or the cast in the return throws ClassCastException after every lookup has succeeded.
   */
  public static BlacklistReasonBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    // Each break leaves id set to the lookup that failed, so the code after the block names that
    // view; the return inside the block is the only way past the throw.
    missingId: {
      id = R.id.blacklist_reason_radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.option1;
      RadioButton option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      RadioButton option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      RadioButton option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option4;
      RadioButton option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option5;
      RadioButton option5 = ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.option6;
      RadioButton option6 = ViewBindings.findChildViewById(rootView, id);
      if (option6 == null) {
        break missingId;
      }

      // The same id is cast to BelsavelDialogButton in DialogTextFormBinding. This cast holds only
      // when bind() gets this binding's own layout.
      id = R.id.button_panel_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.blacklist_reason_input_field;
      BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      return new BlacklistReasonBinding((ScrollView) rootView, radioGroup, option1, option2, option3,
          option4, option5, option6, primaryButton, titleView, inputField);
    }
    // getResourceName gives the package:type/entry form, so a missing option4 yields a message
    // ending in id/option4, preceded by the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
