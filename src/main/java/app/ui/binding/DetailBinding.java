package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import viewutil.ViewFinder;

/**
 * Typed view references for R.layout.detail. Instances exist only through bind, so all fifteen
 * fields are non-null.
 */
public final class DetailBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final BelsavelPrimaryButton actionButton;

    @NonNull
    public final BelsavelLabelView titleLabel;

    @NonNull
    public final BelsavelLabelDescriptionSmallView subtitleLabel;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final BelsavelLabelView infoLabel;

    @NonNull
    public final BelsavelLabelDescriptionSmallView secondarySubtitle;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final BelsavelLabelDescriptionSmallView thirdSubtitle;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final BelsavelLabelView fourthLabel;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final BelsavelLabelView fifthLabel;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Several parameters share a type: four BelsavelLabelView, three BelsavelLabelDescriptionSmallView
     * and four ImageView. Their order must match the call in bind, because a swap compiles and
     * silently binds the wrong view.
     */
    private DetailBinding(@NonNull ScrollView root, @NonNull BelsavelPrimaryButton actionButton,
            @NonNull BelsavelLabelView titleLabel, @NonNull BelsavelLabelDescriptionSmallView subtitleLabel,
            @NonNull ImageView iconImage, @NonNull MapView mapView, @NonNull BelsavelLabelView infoLabel,
            @NonNull BelsavelLabelDescriptionSmallView secondarySubtitle, @NonNull ImageView secondIcon,
            @NonNull BelsavelLabelDescriptionSmallView thirdSubtitle, @NonNull ImageView thirdIcon,
            @NonNull BelsavelLabelView fourthLabel, @NonNull ImageView fourthIcon,
            @NonNull BelsavelLabelView fifthLabel, @NonNull LinearLayout contentLayout) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.iconImage = iconImage;
        this.mapView = mapView;
        this.infoLabel = infoLabel;
        this.secondarySubtitle = secondarySubtitle;
        this.secondIcon = secondIcon;
        this.thirdSubtitle = thirdSubtitle;
        this.thirdIcon = thirdIcon;
        this.fourthLabel = fourthLabel;
        this.fourthIcon = fourthIcon;
        this.fifthLabel = fifthLabel;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it directly.
     */
    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached so a non-null parent only supplies layout params.
        View root = inflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ScrollView, or the final cast throws ClassCastException. Only the first
     * missing ID is reported.
     */
    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        // On the first missing view, falls through to report its resource name.
        int id;
        missingId: {
            id = R.id.actionButton;
            BelsavelPrimaryButton actionButton = ViewFinder.find(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.titleLabel;
            BelsavelLabelView titleLabel = ViewFinder.find(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // The field is named subtitleLabel but is read from R.id.detailSubtitle.
            id = R.id.detailSubtitle;
            BelsavelLabelDescriptionSmallView subtitleLabel = ViewFinder.find(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewFinder.find(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The MapView is only looked up here. Forwarding lifecycle calls to it stays with
            // whoever owns the binding.
            id = R.id.mapView;
            MapView mapView = ViewFinder.find(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.infoLabel;
            BelsavelLabelView infoLabel = ViewFinder.find(rootView, id);
            if (infoLabel == null) {
                break missingId;
            }

            id = R.id.secondarySubtitle;
            BelsavelLabelDescriptionSmallView secondarySubtitle = ViewFinder.find(rootView, id);
            if (secondarySubtitle == null) {
                break missingId;
            }

            id = R.id.secondIcon;
            ImageView secondIcon = ViewFinder.find(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.thirdSubtitle;
            BelsavelLabelDescriptionSmallView thirdSubtitle = ViewFinder.find(rootView, id);
            if (thirdSubtitle == null) {
                break missingId;
            }

            id = R.id.thirdIcon;
            ImageView thirdIcon = ViewFinder.find(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourthLabel;
            BelsavelLabelView fourthLabel = ViewFinder.find(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.fourthIcon;
            ImageView fourthIcon = ViewFinder.find(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.fifthLabel;
            BelsavelLabelView fifthLabel = ViewFinder.find(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewFinder.find(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new DetailBinding((ScrollView) rootView, actionButton, titleLabel,
                    subtitleLabel, iconImage, mapView, infoLabel, secondarySubtitle, secondIcon,
                    thirdSubtitle, thirdIcon, fourthLabel, fourthIcon, fifthLabel, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing view fails the whole bind with a NullPointerException naming its resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
