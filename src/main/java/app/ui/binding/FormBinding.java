/*
 * Holds typed references to the views of the form layout, so callers can use them without looking
 * each one up. inflate builds the layout from its resource, attaches it to the parent if asked,
 * and passes the root to bind. bind finds each of the six child views by id and wraps them
 * together with the root, or throws if any is absent. Every reference is set once at construction,
 * and the layout root must be a ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

public final class FormBinding {

    /**
     * Private and exposed only through getRoot, while the child views are public final fields.
     */
    private final ScrollView rootView;
    public final BelsavelPrimaryButton primaryButton;
    public final BelsavelFormTextField formFieldFirst;
    public final BelsavelFormTextField formFieldSecond;
    public final BelsavelBodyView bodyView;
    public final BelsavelFormTextField formFieldThird;
    public final BelsavelFormTextField formFieldFourth;

    private FormBinding(ScrollView rootView, BelsavelPrimaryButton primaryButton,
            BelsavelFormTextField formFieldFirst, BelsavelFormTextField formFieldSecond,
            BelsavelBodyView bodyView, BelsavelFormTextField formFieldThird,
            BelsavelFormTextField formFieldFourth) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.formFieldFirst = formFieldFirst;
        this.formFieldSecond = formFieldSecond;
        this.bodyView = bodyView;
        this.formFieldThird = formFieldThird;
        this.formFieldFourth = formFieldFourth;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false and adding the view by hand returns the layout's own root
        // rather than the parent, which bind needs for its cast. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormBinding bind(View rootView) {
        int resultId;
        // Each lookup records its id first so that a missing view can be reported by name.
        missingId: {
            resultId = R.id.form_primary_button;
            BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, resultId);
            if (primaryButton == null) {
                break missingId;
            }
            resultId = R.id.form_field_first;
            BelsavelFormTextField formFieldFirst = ViewBindings.findChildViewById(rootView, resultId);
            if (formFieldFirst == null) {
                break missingId;
            }
            resultId = R.id.form_field_second;
            BelsavelFormTextField formFieldSecond = ViewBindings.findChildViewById(rootView, resultId);
            if (formFieldSecond == null) {
                break missingId;
            }
            resultId = R.id.form_body_view;
            BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, resultId);
            if (bodyView == null) {
                break missingId;
            }
            resultId = R.id.form_field_third;
            BelsavelFormTextField formFieldThird = ViewBindings.findChildViewById(rootView, resultId);
            if (formFieldThird == null) {
                break missingId;
            }
            resultId = R.id.form_field_fourth;
            BelsavelFormTextField formFieldFourth = ViewBindings.findChildViewById(rootView, resultId);
            if (formFieldFourth == null) {
                break missingId;
            }
            // The cast needs the layout root to be a ScrollView, otherwise a ClassCastException is
            // thrown here.
            return new FormBinding((ScrollView) rootView, primaryButton, formFieldFirst, formFieldSecond, bodyView,
                    formFieldThird, formFieldFourth);
        }
        // getResourceName turns the integer id into its resource name, so the message shows which
        // view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resultId)));
    }

}
