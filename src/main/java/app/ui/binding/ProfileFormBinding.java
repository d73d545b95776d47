/*
 * Inflates or wraps the profile_form layout and keeps typed references to eleven form text fields,
 * a profile picture field, a phone field, a linear layout and a primary button under a ScrollView
 * root. inflate builds the tree and passes its root to bind. bind looks up each child by id in a
 * fixed order and returns a binding only when all of them are present. Otherwise it throws, naming
 * the first id it could not find. The root is stored twice, once as the root and once as a field
 * named scrollView.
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
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormProfilePicture;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class ProfileFormBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BelsavelFormTextField textField1;

    @NonNull
    public final BelsavelFormTextField textField2;

    @NonNull
    public final BelsavelFormTextField textField3;

    @NonNull
    public final BelsavelFormTextField textField4;

    @NonNull
    public final BelsavelFormTextField textField5;

    @NonNull
    public final BelsavelFormTextField textField6;

    @NonNull
    public final BelsavelFormProfilePicture pictureField;

    @NonNull
    public final BelsavelFormTextField textField7;

    @NonNull
    public final BelsavelFormTextField textField8;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final BelsavelFormTextField textField9;

    @NonNull
    public final BelsavelFormPhone phoneField;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final BelsavelPrimaryButton button;

    @NonNull
    public final BelsavelFormTextField textField10;

    @NonNull
    public final BelsavelFormTextField textField11;

    /**
     * rootView and scrollView receive the same object from bind; the text fields are numbered by
     * lookup order, not by id.
     */
    private ProfileFormBinding(@NonNull ScrollView rootView, @NonNull BelsavelFormTextField textField1,
            @NonNull BelsavelFormTextField textField2, @NonNull BelsavelFormTextField textField3,
            @NonNull BelsavelFormTextField textField4, @NonNull BelsavelFormTextField textField5,
            @NonNull BelsavelFormTextField textField6, @NonNull BelsavelFormProfilePicture pictureField,
            @NonNull BelsavelFormTextField textField7, @NonNull BelsavelFormTextField textField8,
            @NonNull ScrollView scrollView, @NonNull BelsavelFormTextField textField9,
            @NonNull BelsavelFormPhone phoneField, @NonNull LinearLayout layout,
            @NonNull BelsavelPrimaryButton button, @NonNull BelsavelFormTextField textField10,
            @NonNull BelsavelFormTextField textField11) {
        this.rootView = rootView;
        this.textField1 = textField1;
        this.textField2 = textField2;
        this.textField3 = textField3;
        this.textField4 = textField4;
        this.textField5 = textField5;
        this.textField6 = textField6;
        this.pictureField = pictureField;
        this.textField7 = textField7;
        this.textField8 = textField8;
        this.scrollView = scrollView;
        this.textField9 = textField9;
        this.phoneField = phoneField;
        this.layout = layout;
        this.button = button;
        this.textField10 = textField10;
        this.textField11 = textField11;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the result is the layout root that bind casts, not the parent; parent
        // still provides layout params.
        View view = inflater.inflate(R.layout.profile_form, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProfileFormBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks here with id naming that view; if both mail and phone are absent,
        // the message names mail, which is checked first.
        missingId: {
            // descriptionView1 to descriptionView6 map in order onto textField1 to textField6, all
            // typed as form text fields.
            id = R.id.descriptionView1;
            BelsavelFormTextField textField1 = ViewBindings.findChildViewById(rootView, R.id.descriptionView1);
            if (textField1 == null) {
                break missingId;
            }

            id = R.id.descriptionView2;
            BelsavelFormTextField textField2 = ViewBindings.findChildViewById(rootView, R.id.descriptionView2);
            if (textField2 == null) {
                break missingId;
            }

            id = R.id.descriptionView3;
            BelsavelFormTextField textField3 = ViewBindings.findChildViewById(rootView, R.id.descriptionView3);
            if (textField3 == null) {
                break missingId;
            }

            id = R.id.descriptionView4;
            BelsavelFormTextField textField4 = ViewBindings.findChildViewById(rootView, R.id.descriptionView4);
            if (textField4 == null) {
                break missingId;
            }

            id = R.id.descriptionView5;
            BelsavelFormTextField textField5 = ViewBindings.findChildViewById(rootView, R.id.descriptionView5);
            if (textField5 == null) {
                break missingId;
            }

            id = R.id.descriptionView6;
            BelsavelFormTextField textField6 = ViewBindings.findChildViewById(rootView, R.id.descriptionView6);
            if (textField6 == null) {
                break missingId;
            }

            // The picture field is looked up under the id fpp.
            id = R.id.fpp;
            BelsavelFormProfilePicture pictureField = ViewBindings.findChildViewById(rootView, R.id.fpp);
            if (pictureField == null) {
                break missingId;
            }

            // formTextField becomes textField7 and formTextField6 becomes textField8.
            id = R.id.formTextField;
            BelsavelFormTextField textField7 = ViewBindings.findChildViewById(rootView, R.id.formTextField);
            if (textField7 == null) {
                break missingId;
            }

            id = R.id.formTextField6;
            BelsavelFormTextField textField8 = ViewBindings.findChildViewById(rootView, R.id.formTextField6);
            if (textField8 == null) {
                break missingId;
            }

            // scrollView is the root itself, not a lookup, so id is unchanged and no null check
            // applies. A root that is not a ScrollView throws ClassCastException here, before mail
            // is searched.
            ScrollView scrollView = (ScrollView) rootView;

            // mail becomes textField9, typed as a form text field.
            id = R.id.mail;
            BelsavelFormTextField textField9 = ViewBindings.findChildViewById(rootView, R.id.mail);
            if (textField9 == null) {
                break missingId;
            }

            id = R.id.phone;
            BelsavelFormPhone phoneField = ViewBindings.findChildViewById(rootView, R.id.phone);
            if (phoneField == null) {
                break missingId;
            }

            // The id textField is bound to a LinearLayout named layout, not to a text field.
            id = R.id.textField;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.textField);
            if (layout == null) {
                break missingId;
            }

            id = R.id.validateButton;
            BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, R.id.validateButton);
            if (button == null) {
                break missingId;
            }

            // validateCodePhoneButton6 is typed as a form text field and stored as textField10.
            id = R.id.validateCodePhoneButton6;
            BelsavelFormTextField textField10 = ViewBindings.findChildViewById(rootView, R.id.validateCodePhoneButton6);
            if (textField10 == null) {
                break missingId;
            }

            // verificationMail is the last lookup and becomes textField11.
            id = R.id.verificationMail;
            BelsavelFormTextField textField11 = ViewBindings.findChildViewById(rootView, R.id.verificationMail);
            if (textField11 == null) {
                break missingId;
            }

            // The root is cast again for rootView and also passed as scrollView, so both fields
            // hold the same instance.
            return new ProfileFormBinding((ScrollView) rootView, textField1, textField2, textField3,
                    textField4, textField5, textField6, pictureField, textField7, textField8,
                    scrollView, textField9, phoneField, layout, button, textField10, textField11);
        }
        // getResourceName yields the package:type/entry form of the stored id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
