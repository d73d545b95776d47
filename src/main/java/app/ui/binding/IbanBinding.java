/*
 * Binds the iban layout, a ScrollView holding six form text fields alongside buttons and a logo
 * image, to typed fields. inflate builds the tree, attaches it only when asked, and passes it to
 * bind, which resolves all ten children by id in a fixed order. The constructor runs only after
 * every lookup succeeds; otherwise the first absent view ends binding with a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of R.layout.iban. The constructor is private, so
 * instances come only from bind, and every field is then non-null.
 */
public final class IbanBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final BelsavelFormTextField firstInput;

    @NonNull
    public final BelsavelFormTextField secondInput;

    @NonNull
    public final BelsavelFormTextField thirdInput;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearLayout buttonBar;

    /**
     * fourthInput is bound after the close button and button bar rather than directly after
     * thirdInput, and the field order here matches bind.
     */
    @NonNull
    public final BelsavelFormTextField fourthInput;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final BelsavelFormTextField fifthInput;

    @NonNull
    public final BelsavelFormTextField sixthInput;

    @NonNull
    public final BelsavelPrimaryButton submitButton;

    /**
     * Arguments arrive in the order bind resolves them. The six BelsavelFormTextField inputs share a
     * type, so swapping two of them would compile and silently mix up the fields.
     */
    private IbanBinding(@NonNull ScrollView root,
            @NonNull BelsavelFormTextField firstInput, @NonNull BelsavelFormTextField secondInput,
            @NonNull BelsavelFormTextField thirdInput, @NonNull ImageButton closeButton,
            @NonNull LinearLayout buttonBar, @NonNull BelsavelFormTextField fourthInput,
            @NonNull ImageView logoImage, @NonNull BelsavelFormTextField fifthInput,
            @NonNull BelsavelFormTextField sixthInput, @NonNull BelsavelPrimaryButton submitButton) {
        this.root = root;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.closeButton = closeButton;
        this.buttonBar = buttonBar;
        this.fourthInput = fourthInput;
        this.logoImage = logoImage;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
        this.submitButton = submitButton;
    }

    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static IbanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the tree; parent, when present, only supplies
        // layout parameters for the root.
        View root = inflater.inflate(R.layout.iban, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow constructor order, with close_button and button_bar checked between the third
     * and fourth inputs. A missing button therefore stops binding before fourth_input is ever
     * searched.
     */
    @NonNull
    public static IbanBinding bind(@NonNull View rootView) {
        // On the first missing view, falls through to report its resource name.
        int id;
        missingId: {
            // id is updated before every lookup so that, at a break, it names the view that was
            // not found.
            id = R.id.first_input;
            BelsavelFormTextField firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.second_input;
            BelsavelFormTextField secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.third_input;
            BelsavelFormTextField thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.button_bar;
            LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }

            id = R.id.fourth_input;
            BelsavelFormTextField fourthInput = ViewBindings.findChildViewById(rootView, id);
            if (fourthInput == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.fifth_input;
            BelsavelFormTextField fifthInput = ViewBindings.findChildViewById(rootView, id);
            if (fifthInput == null) {
                break missingId;
            }

            id = R.id.sixth_input;
            BelsavelFormTextField sixthInput = ViewBindings.findChildViewById(rootView, id);
            if (sixthInput == null) {
                break missingId;
            }

            // Worked case: if only submit_button is absent, nine lookups pass and id holds
            // R.id.submit_button at the break, so the exception names it.
            id = R.id.submit_button;
            BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The ScrollView cast runs only once all ten lookups have passed; a root of another
            // type fails here with ClassCastException.
            return new IbanBinding((ScrollView) rootView, firstInput, secondInput,
                    thirdInput, closeButton, buttonBar, fourthInput, logoImage, fifthInput,
                    sixthInput, submitButton);
        }
        // Reached only through a break; getResourceName turns the int id into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
