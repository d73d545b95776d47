/*
 * Inflates or wraps the form_button layout and keeps typed references to its text field, inner
 * linear layout and primary button under a ScrollView root. inflate builds the view tree and
 * passes its root to bind. bind resolves each child by id in a fixed order and either returns a
 * binding holding all of them or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class FormButtonBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BelsavelFormTextField textField;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final BelsavelPrimaryButton button;

    private FormButtonBinding(@NonNull ScrollView rootView, @NonNull BelsavelFormTextField textField,
            @NonNull LinearLayout layout, @NonNull BelsavelPrimaryButton button) {
        this.rootView = rootView;
        this.textField = textField;
        this.layout = layout;
        this.button = button;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FormButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here because with true the inflater would return the parent instead of
        // the layout root, and bind needs the root; parent is still passed so its layout params
        // apply.
        View view = inflater.inflate(R.layout.form_button, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it directly.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FormButtonBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this block, skipping the return and reaching the throw
        // with id still naming that view; if formButtonLayout is absent, validateButton is never
        // looked up.
        missingId: {
            id = R.id.formButtonTextField;
            BelsavelFormTextField textField = ViewBindings.findChildViewById(rootView, R.id.formButtonTextField);
            if (textField == null) {
                break missingId;
            }

            id = R.id.formButtonLayout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.formButtonLayout);
            if (layout == null) {
                break missingId;
            }

            id = R.id.validateButton;
            BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, R.id.validateButton);
            if (button == null) {
                break missingId;
            }

            // The layout root must be a ScrollView, otherwise this cast throws ClassCastException.
            return new FormButtonBinding((ScrollView) rootView, textField, layout, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
