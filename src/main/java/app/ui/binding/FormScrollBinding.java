package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import util.ViewFinder;

/**
 * Binding for R.layout.form_scroll, whose ScrollView root holds two text fields, a title, a
 * description, a phone field and a submit button, all required.
 */
public final class FormScrollBinding {
    private final ScrollView root;
    public final BelsavelFormTextField nameField;
    public final BelsavelTitleView title;
    public final BelsavelFormTextField secondField;
    public final BelsavelLabelDescriptionSmallView description;
    public final BelsavelFormPhone phoneField;
    public final BelsavelPrimaryButton submitButton;

    private FormScrollBinding(ScrollView root, BelsavelFormTextField nameField,
            BelsavelTitleView title, BelsavelFormTextField secondField,
            BelsavelLabelDescriptionSmallView description, BelsavelFormPhone phoneField,
            BelsavelPrimaryButton submitButton) {
        this.root = root;
        this.nameField = nameField;
        this.title = title;
        this.secondField = secondField;
        this.description = description;
        this.phoneField = phoneField;
        this.submitButton = submitButton;
    }

    public static FormScrollBinding bind(View view) {
        int id;
        // Lookups follow the field order. Reordering them changes which id the exception reports
        // when several views are missing.
        id = R.id.name_field;
        BelsavelFormTextField nameField = (BelsavelFormTextField) ViewFinder.find(view, R.id.name_field);
        if (nameField != null) {
            id = R.id.title;
            BelsavelTitleView title = (BelsavelTitleView) ViewFinder.find(view, R.id.title);
            if (title != null) {
                id = R.id.second_field;
                BelsavelFormTextField secondField = (BelsavelFormTextField) ViewFinder.find(view, R.id.second_field);
                if (secondField != null) {
                    // The description field comes from R.id.form_description, not from an id named
                    // description.
                    id = R.id.form_description;
                    BelsavelLabelDescriptionSmallView description = (BelsavelLabelDescriptionSmallView) ViewFinder.find(view, R.id.form_description);
                    if (description != null) {
                        id = R.id.phone_field;
                        BelsavelFormPhone phoneField = (BelsavelFormPhone) ViewFinder.find(view, R.id.phone_field);
                        if (phoneField != null) {
                            id = R.id.submit_button;
                            BelsavelPrimaryButton submitButton = (BelsavelPrimaryButton) ViewFinder.find(view, R.id.submit_button);
                            if (submitButton != null) {
                                // The root must be a ScrollView, or this cast throws
                                // ClassCastException.
                                return new FormScrollBinding((ScrollView) view, nameField, title, secondField, description, phoneField, submitButton);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FormScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params without adding
        // the root twice. addView below does the attaching.
        View root = inflater.inflate(R.layout.form_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind follows addView, so on a missing view the exception leaves the root attached to the
        // parent.
        return bind(root);
    }

    public ScrollView getRoot() {
        return root;
    }
}
