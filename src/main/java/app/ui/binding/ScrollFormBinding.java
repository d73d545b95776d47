/*
 * Wraps the scroll_form layout, a ScrollView holding a form: five text fields (name, surname,
 * phone, email, comment), a message body, a close button and a submit button. inflate builds the
 * tree and calls bind. bind resolves all eight children one after another in a fixed order, and
 * each lookup runs only if every earlier one succeeded. The first missing view's resource name is
 * put into a NullPointerException, so a returned binding always has every field set. The root
 * itself is reached only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodySmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding {
    private final ScrollView rootView;

    public final ImageButton closeButton;

    public final BelsavelFormTextField commentField;

    public final BelsavelFormTextField emailField;

    public final BelsavelBodySmallView messageBody;

    public final BelsavelFormTextField nameField;

    public final BelsavelFormTextField phoneField;

    public final BelsavelPrimaryButton submitButton;

    public final BelsavelFormTextField surnameField;

    private ScrollFormBinding(ScrollView rootView, BelsavelFormTextField nameField,
            BelsavelFormTextField surnameField, BelsavelFormTextField phoneField,
            ImageButton closeButton, BelsavelFormTextField emailField, BelsavelPrimaryButton submitButton,
            BelsavelBodySmallView messageBody, BelsavelFormTextField commentField) {
        this.rootView = rootView;
        this.nameField = nameField;
        this.surnameField = surnameField;
        this.phoneField = phoneField;
        this.closeButton = closeButton;
        this.emailField = emailField;
        this.submitButton = submitButton;
        this.messageBody = messageBody;
        this.commentField = commentField;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The form is inflated detached and then added by hand, so bind always receives the
        // ScrollView root rather than the parent. When attachToParent is true, parent must be
        // non-null or addView fails.
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollFormBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        // id is reassigned before each lookup, so on exit it names the failing child. Lookup order
        // is name, surname, phone, close button, email, submit, message body, comment. Example: if
        // the name, surname and phone fields exist but the close button does not, id is
        // scroll_form_close_button, and email, submit, message and comment are never looked up.
        missingId: {
            id = R.id.form_scroll2_name_field;
            BelsavelFormTextField nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField != null) {
                id = R.id.surname_field;
                BelsavelFormTextField surnameField = ViewBindings.findChildViewById(rootView, id);
                if (surnameField != null) {
                    id = R.id.scroll_form_phone_field;
                    BelsavelFormTextField phoneField = ViewBindings.findChildViewById(rootView, id);
                    if (phoneField != null) {
                        id = R.id.scroll_form_close_button;
                        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
                        if (closeButton != null) {
                            id = R.id.scroll_form_email_field;
                            BelsavelFormTextField emailField = ViewBindings.findChildViewById(rootView, id);
                            if (emailField != null) {
                                // The submit button is resolved from field_dialog_action_button,
                                // the same id RelativeButtonBinding uses for its primary button.
                                // Its type here is BelsavelPrimaryButton.
                                id = R.id.field_dialog_action_button;
                                BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
                                if (submitButton != null) {
                                    id = R.id.scroll_form_message_body;
                                    BelsavelBodySmallView messageBody = ViewBindings.findChildViewById(rootView, id);
                                    if (messageBody != null) {
                                        id = R.id.comment_field;
                                        BelsavelFormTextField commentField = ViewBindings.findChildViewById(rootView, id);
                                        if (commentField != null) {
                                            // The ScrollView cast happens only after all eight
                                            // children are found. A wrong root type therefore
                                            // surfaces as ClassCastException, and only when
                                            // nothing is missing.
                                            return new ScrollFormBinding((ScrollView) rootView, nameField, surnameField, phoneField, closeButton, emailField, submitButton, messageBody, commentField);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
