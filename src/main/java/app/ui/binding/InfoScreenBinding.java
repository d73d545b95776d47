/*
 * Inflates or wraps the info_screen layout and keeps typed references to two images, a title, a
 * body text view and a primary button under a ScrollView root. inflate builds the tree and passes
 * its root to bind. bind looks up the five children by id in a fixed order and stops at the first
 * one missing. In that case it throws an exception carrying that id's resource name, so only a
 * complete binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class InfoScreenBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final BelsavelBodyView bodyView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final BelsavelPrimaryButton button;

    @NonNull
    public final BelsavelTitleView titleView;

    private InfoScreenBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView1,
            @NonNull BelsavelBodyView bodyView, @NonNull ImageView imageView2,
            @NonNull BelsavelPrimaryButton button, @NonNull BelsavelTitleView titleView) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.bodyView = bodyView;
        this.imageView2 = imageView2;
        this.button = button;
        this.titleView = titleView;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root rather than the parent; parent
        // is still passed so its layout params apply to the root.
        View view = inflater.inflate(R.layout.info_screen, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static InfoScreenBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Breaking out leaves id on the failed lookup; if infoBody and infoTitle are both absent,
        // the message names infoBody because it is checked first.
        missingId: {
            id = R.id.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, R.id.imageView1);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.infoBody;
            BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, R.id.infoBody);
            if (bodyView == null) {
                break missingId;
            }

            // imageView2 is bound to the infoImage id, while imageView1 comes from the id
            // imageView1.
            id = R.id.infoImage;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.infoImage);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.infoValidate;
            BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, R.id.infoValidate);
            if (button == null) {
                break missingId;
            }

            id = R.id.infoTitle;
            BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, R.id.infoTitle);
            if (titleView == null) {
                break missingId;
            }

            // Requires the layout root to be a ScrollView; any other root type throws
            // ClassCastException here.
            return new InfoScreenBinding((ScrollView) rootView, imageView1, bodyView, imageView2,
                    button, titleView);
        }
        // getResourceName gives a package:type/entry string, so the message ends in the form
        // id/infoBody.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
