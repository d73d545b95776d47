/*
 * Binds the spinner_dialog layout: a ScrollView with two dialog buttons, a check box and three
 * Spinners. inflate builds the tree and hands it to bind. bind checks the six children in a fixed
 * order and either returns an instance holding them or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;

import androidx.viewbinding.ViewBindings;

public final class SpinnerDialogBinding {
    private final ScrollView root;
    /**
     * Filled from the first_button ID; secondaryButton comes from second_button.
     */
    public final BelsavelDialogButton primaryButton;
    public final BelsavelDialogButton secondaryButton;
    public final CheckBox checkBox;
    /**
     * The three spinners are looked up last, in first, second, third order.
     */
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;

    private SpinnerDialogBinding(ScrollView root, BelsavelDialogButton primaryButton,
            BelsavelDialogButton secondaryButton, CheckBox checkBox, Spinner firstSpinner,
            Spinner secondSpinner, Spinner thirdSpinner) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.checkBox = checkBox;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
    }

    /**
     * Each lookup writes its ID to id before searching, so the message names the first child that
     * is null. For example, if both buttons and the check box exist but first_spinner does not,
     * the message names first_spinner and the other two spinners are not searched.
     */
    public static SpinnerDialogBinding bind(View view) {
        int id;
        id = R.id.first_button;
        BelsavelDialogButton primaryButton = ViewBindings.findChildViewById(view, R.id.first_button);
        if (primaryButton != null) {
            id = R.id.second_button;
            BelsavelDialogButton secondaryButton = ViewBindings.findChildViewById(view, R.id.second_button);
            if (secondaryButton != null) {
                id = R.id.check_box;
                CheckBox checkBox = ViewBindings.findChildViewById(view, R.id.check_box);
                if (checkBox != null) {
                    id = R.id.first_spinner;
                    Spinner firstSpinner = ViewBindings.findChildViewById(view, R.id.first_spinner);
                    if (firstSpinner != null) {
                        id = R.id.second_spinner;
                        Spinner secondSpinner = ViewBindings.findChildViewById(view, R.id.second_spinner);
                        if (secondSpinner != null) {
                            id = R.id.third_spinner;
                            Spinner thirdSpinner = ViewBindings.findChildViewById(view, R.id.third_spinner);
                            if (thirdSpinner != null) {
                                // All six children exist here; the ScrollView cast throws
                                // ClassCastException for any other root type.
                                return new SpinnerDialogBinding((ScrollView) view, primaryButton,
                                        secondaryButton, checkBox, firstSpinner, secondSpinner,
                                        thirdSpinner);
                            }
                        }
                    }
                }
            }
        }
        // Resolves the first missing ID, in lookup order, to its resource name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static SpinnerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params at inflation. The manual attach that follows requires
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.spinner_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ScrollView getRoot() {
        return root;
    }
}
