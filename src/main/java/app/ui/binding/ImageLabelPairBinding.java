/*
 * Binds the image_label_pair layout: a ScrollView holding two buttons and a left and a right
 * group, each group made of a RelativeLayout, an image and a description. inflate creates the tree
 * and passes it to bind. bind checks eight children in order and either returns an instance
 * holding them all or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

import androidx.viewbinding.ViewBindings;

public final class ImageLabelPairBinding {
    private final ScrollView root;
    /**
     * Filled from the first_button ID, while primaryButton comes from second_button, so the field
     * names follow button roles rather than ID order.
     */
    public final BelsavelSecondaryButton secondaryButton;
    public final BelsavelPrimaryButton primaryButton;
    /**
     * The left group's three views are looked up before the right group's, in layout, image,
     * description order.
     */
    public final RelativeLayout leftLayout;
    public final ImageView leftImage;
    public final BelsavelLabelDescriptionView leftDescription;
    public final RelativeLayout rightLayout;
    public final ImageView rightImage;
    /**
     * The last child bind checks; if it is missing, the message names right_description.
     */
    public final BelsavelLabelDescriptionView rightDescription;

    private ImageLabelPairBinding(ScrollView root, BelsavelSecondaryButton secondaryButton,
            BelsavelPrimaryButton primaryButton, RelativeLayout leftLayout, ImageView leftImage,
            BelsavelLabelDescriptionView leftDescription, RelativeLayout rightLayout,
            ImageView rightImage, BelsavelLabelDescriptionView rightDescription) {
        this.root = root;
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.leftLayout = leftLayout;
        this.leftImage = leftImage;
        this.leftDescription = leftDescription;
        this.rightLayout = rightLayout;
        this.rightImage = rightImage;
        this.rightDescription = rightDescription;
    }

    /**
     * Eight lookups run in the order the nested checks show, each storing its ID in id first. For
     * example, if both buttons and the whole left group are found but right_layout is null, the
     * message names right_layout and neither right_image nor right_description is searched. The
     * lookups search the children of view, so view itself never matches an ID.
     */
    public static ImageLabelPairBinding bind(View view) {
        int id;
        id = R.id.first_button;
        BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(view, R.id.first_button);
        if (secondaryButton != null) {
            id = R.id.second_button;
            BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(view, R.id.second_button);
            if (primaryButton != null) {
                id = R.id.left_layout;
                RelativeLayout leftLayout = ViewBindings.findChildViewById(view, R.id.left_layout);
                if (leftLayout != null) {
                    id = R.id.left_image;
                    ImageView leftImage = ViewBindings.findChildViewById(view, R.id.left_image);
                    if (leftImage != null) {
                        id = R.id.left_description;
                        BelsavelLabelDescriptionView leftDescription = ViewBindings.findChildViewById(view, R.id.left_description);
                        if (leftDescription != null) {
                            id = R.id.right_layout;
                            RelativeLayout rightLayout = ViewBindings.findChildViewById(view, R.id.right_layout);
                            if (rightLayout != null) {
                                id = R.id.right_image;
                                ImageView rightImage = ViewBindings.findChildViewById(view, R.id.right_image);
                                if (rightImage != null) {
                                    id = R.id.right_description;
                                    BelsavelLabelDescriptionView rightDescription = ViewBindings.findChildViewById(view, R.id.right_description);
                                    if (rightDescription != null) {
                                        // The ScrollView cast happens only after all eight
                                        // children exist; any other root type throws
                                        // ClassCastException here.
                                        return new ImageLabelPairBinding((ScrollView) view, secondaryButton, primaryButton, leftLayout, leftImage, leftDescription, rightLayout, rightImage, rightDescription);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the ID of the first missing child in the order above.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageLabelPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so parent only provides layout params; it is added
        // manually below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.image_label_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ScrollView getRoot() {
        return root;
    }
}
