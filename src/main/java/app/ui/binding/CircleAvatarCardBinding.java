/*
 * Gives typed access to the circle_avatar_card layout: a CardView root with two circular avatar
 * images, a label, a label-description, a RelativeLayout container and an icon. inflate creates
 * the layout and calls bind. bind resolves six children by id one after another and returns a
 * binding only when every one is found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import androidx.viewbinding.ViewBindings;

public final class CircleAvatarCardBinding {
	private final CardView root;

	public final CardView card;

	public final CircleImageView avatar;

	public final BelsavelLabelDescriptionView labelDescription;

	public final BelsavelLabelView label;

	public final CircleImageView secondaryAvatar;

	public final RelativeLayout container;

	public final ImageView icon;

	private CircleAvatarCardBinding(CardView rootView, CardView card, CircleImageView avatar,
			BelsavelLabelDescriptionView labelDescription, BelsavelLabelView label,
			CircleImageView secondaryAvatar, RelativeLayout container, ImageView icon) {
		this.root = rootView;
		this.card = card;
		this.avatar = avatar;
		this.labelDescription = labelDescription;
		this.label = label;
		this.secondaryAvatar = secondaryAvatar;
		this.container = container;
		this.icon = icon;
	}

	public CardView getRoot() {
		return root;
	}

	public static CircleAvatarCardBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			// The cast comes before any lookup, so a root that is not a CardView fails with a
			// ClassCastException even when every child exists.
			CardView card = (CardView) rootView;

			id = R.id.avatar_primary;
			CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
			if (avatar == null) {
				break missingId;
			}

			// DialogButtonsBinding binds this same id as a BelsavelTitleView. The type here holds
			// only for the view with that id in this layout; any other type fails at the
			// assignment with a ClassCastException.
			id = R.id.action_card_body_text;
			BelsavelLabelDescriptionView labelDescription = ViewBindings.findChildViewById(rootView, id);
			if (labelDescription == null) {
				break missingId;
			}

			id = R.id.avatar_label2_label_view;
			BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			id = R.id.image_second;
			CircleImageView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
			if (secondaryAvatar == null) {
				break missingId;
			}

			id = R.id.card_label4_content_layout;
			RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = R.id.circle_avatar_card_icon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			return new CircleAvatarCardBinding(card, card, avatar, labelDescription, label,
					secondaryAvatar, container, icon);
		}
		// getResourceName turns the int id into its package:type/name form for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static CircleAvatarCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The root is inflated detached, added to parent only when asked, and bound in both cases.
		View root = inflater.inflate(R.layout.circle_avatar_card, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
