/*
 * Holds typed references to 16 views of the scroll_screen layout, whose root is a ScrollView.
 * inflate creates the tree and passes it to bind. bind looks each child up by id in a fixed order:
 * the avatars and labels, then the card, rewards ladder, role and button, then the footer and
 * profile rows. The holder is built only after every lookup succeeds, and the first absent view
 * stops the search and puts its resource name into a NullPointerException. Most ids here have no
 * scroll_screen prefix, and several are shared with other holders.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelRoleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleMediumView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;
import fr.belsavel.belsavel.app.ui.views.rewardsladder.RewardsLadderView;

import androidx.viewbinding.ViewBindings;

public final class ScrollScreenBinding {
    /**
     * A ScrollView, which takes a single direct child; every field below is found somewhere
     * beneath it.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final BelsavelBodyView bodyView;

    @NonNull
    public final BelsavelLabelExtraLargeView extraLargeLabel;

    /**
     * Bound from image_second, which AvatarItemBinding and ScreenDetailBinding also read as a
     * CircleImageView.
     */
    @NonNull
    public final CircleImageView secondaryAvatar;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final BelsavelLabelSmallView smallLabel;

    /**
     * Found by id, unlike the invite and partner holders, where the CardView is the root itself.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final BelsavelTitleMediumView titleMediumView;

    /**
     * The layout must declare a view assignable to this class under rewards_ladder_view for the
     * assignment cast to succeed.
     */
    @NonNull
    public final RewardsLadderView rewardsLadderView;

    @NonNull
    public final BelsavelRoleView roleView;

    @NonNull
    public final BelsavelPrimaryButton primaryButton;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final BelsavelTitleView titleView;

    @NonNull
    public final RelativeLayout detailLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final BelsavelLabelView labelView;

    /**
     * Private, so that only bind builds instances, and only after every child is found.
     */
    private ScrollScreenBinding(@NonNull final ScrollView rootView,
            @NonNull final CircleImageView avatarImage, @NonNull final BelsavelBodyView bodyView,
            @NonNull final BelsavelLabelExtraLargeView extraLargeLabel,
            @NonNull final CircleImageView secondaryAvatar, @NonNull final ImageView headerImage,
            @NonNull final BelsavelLabelSmallView smallLabel, @NonNull final CardView cardView,
            @NonNull final BelsavelTitleMediumView titleMediumView,
            @NonNull final RewardsLadderView rewardsLadderView,
            @NonNull final BelsavelRoleView roleView, @NonNull final BelsavelPrimaryButton primaryButton,
            @NonNull final LinearLayout footerLayout, @NonNull final BelsavelTitleView titleView,
            @NonNull final RelativeLayout detailLayout, @NonNull final LinearLayout actionLayout,
            @NonNull final BelsavelLabelView labelView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.bodyView = bodyView;
        this.extraLargeLabel = extraLargeLabel;
        this.secondaryAvatar = secondaryAvatar;
        this.headerImage = headerImage;
        this.smallLabel = smallLabel;
        this.cardView = cardView;
        this.titleMediumView = titleMediumView;
        this.rewardsLadderView = rewardsLadderView;
        this.roleView = roleView;
        this.primaryButton = primaryButton;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
        this.detailLayout = detailLayout;
        this.actionLayout = actionLayout;
        this.labelView = labelView;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollScreenBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Not attaching here makes inflate return the ScrollView itself, not the parent, and bind
        // casts that root. The parent still lends its layout params.
        final View root = inflater.inflate(R.layout.scroll_screen, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollScreenBinding bind(@NonNull final View rootView) {
        // A missing view breaks out of the block with its id set.
        int id;
        missingId: {
            id = R.id.avatar_primary;
            final CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.action_card_body_text;
            // action_card_body_text is read as a BelsavelBodyView here, while the match card
            // holders read the same id as a BelsavelLabelView. Each layout decides the class, and
            // a mismatch throws ClassCastException on this assignment.
            final BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
                break missingId;
            }

            id = R.id.avatar_label2_label_view;
            // SlotMachineGiftBinding reads this same id as a BelsavelLabelView, and
            // ScreenDetailBinding reads it as this extra-large class.
            final BelsavelLabelExtraLargeView extraLargeLabel = ViewBindings.findChildViewById(rootView, id);
            if (extraLargeLabel == null) {
                break missingId;
            }

            id = R.id.image_second;
            final CircleImageView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
            if (secondaryAvatar == null) {
                break missingId;
            }

            // headerImage comes from card_profile_image_view and is a plain ImageView, unlike the
            // two circular avatars above.
            id = R.id.card_profile_image_view;
            final ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.label_small_view;
            final BelsavelLabelSmallView smallLabel = ViewBindings.findChildViewById(rootView, id);
            if (smallLabel == null) {
                break missingId;
            }

            id = R.id.scroll_screen_card_view;
            // Example: suppose the avatars, labels and header image are present but
            // scroll_screen_card_view is absent. The break leaves id at
            // R.id.scroll_screen_card_view, and the title, ladder, role, button, footer and
            // profile views are never looked up.
            final CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.title_medium_view;
            final BelsavelTitleMediumView titleMediumView = ViewBindings.findChildViewById(rootView, id);
            if (titleMediumView == null) {
                break missingId;
            }

            id = R.id.rewards_ladder_view;
            final RewardsLadderView rewardsLadderView = ViewBindings.findChildViewById(rootView, id);
            if (rewardsLadderView == null) {
                break missingId;
            }

            id = R.id.role_view;
            final BelsavelRoleView roleView = ViewBindings.findChildViewById(rootView, id);
            if (roleView == null) {
                break missingId;
            }

            id = R.id.confetti_card_action_button;
            // The primary button is read from confetti_card_action_button, so the layout must keep
            // the button under this id.
            final BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.scroll_screen_footer_layout;
            final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.action_card_section_title;
            final BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // detailLayout is read from card_profile_content_layout and actionLayout from
            // profile_settings_info_layout; the field names follow this holder, not the ids.
            id = R.id.card_profile_content_layout;
            final RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.profile_settings_info_layout;
            final LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.profile_card_view_subtitle_label;
            final BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            // The root cast runs only after all 16 lookups pass, and a root that is not a
            // ScrollView throws ClassCastException here.
            return new ScrollScreenBinding((ScrollView) rootView, avatarImage, bodyView,
                    extraLargeLabel, secondaryAvatar, headerImage, smallLabel, cardView,
                    titleMediumView, rewardsLadderView, roleView, primaryButton, footerLayout,
                    titleView, detailLayout, actionLayout, labelView);
        }
        // Turns the id left by the break into its package:id/name text for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
