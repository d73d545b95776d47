/*
 * Binds the invite_user_item layout, a MaterialCardView holding two circular images, an
 * extra-large label and a RelativeLayout. bind takes the card root as cardView, then finds the
 * other four views by id in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;

public final class InviteUserItemBinding {
	private final MaterialCardView rootView;
	
	public final MaterialCardView cardView;
	
	public final CircleImageView imageView;
	
	public final BelsavelLabelExtraLargeView labelView;
	
	public final CircleImageView secondImageView;
	
	public final RelativeLayout contentLayout;
	
	private InviteUserItemBinding(@NonNull MaterialCardView rootView,
			@NonNull MaterialCardView cardView, @NonNull CircleImageView imageView,
			@NonNull BelsavelLabelExtraLargeView labelView,
			@NonNull CircleImageView secondImageView,
			@NonNull RelativeLayout contentLayout) {
		this.rootView = rootView;
		this.cardView = cardView;
		this.imageView = imageView;
		this.labelView = labelView;
		this.secondImageView = secondImageView;
		this.contentLayout = contentLayout;
	}

	@NonNull
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static InviteUserItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.invite_user_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static InviteUserItemBinding bind(@NonNull View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			// Unlike the lookups below, this cast comes first, so a non-card root fails with
			// ClassCastException before any id is checked.
			MaterialCardView cardView = (MaterialCardView) rootView;

			id = R.id.avatar_primary;
			CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			// This id is also used by the card_item2 binding, where it names a
			// BelsavelLabelDescriptionSmallView; the lookup's result is cast to the field's type,
			// so if the view under this root were another type the assignment would throw
			// ClassCastException rather than break with the id.
			id = R.id.avatar_label2_label_view;
			BelsavelLabelExtraLargeView labelView = ViewBindings.findChildViewById(rootView, id);
			if (labelView == null) {
				break missingId;
			}

			// imageView and secondImageView are both CircleImageView and differ only by id, so
			// avatar_primary and image_second must stay matched to their fields or the images swap
			// silently.
			id = R.id.image_second;
			CircleImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
			if (secondImageView == null) {
				break missingId;
			}

			id = R.id.card_label4_content_layout;
			RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			return new InviteUserItemBinding((MaterialCardView) rootView, cardView, imageView,
					labelView, secondImageView, contentLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
