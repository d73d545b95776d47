/*
 * Holds typed references to the views of the challenge_item layout, whose root is a CardView.
 * inflate builds the layout and hands its root to bind. bind looks up five child views by id in a
 * fixed order and passes them to the private constructor. The root is stored twice: once as the
 * private root that getRoot returns, and once as the public card field. A lookup that finds
 * nothing stops bind at once with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;
import fr.belsavel.belsavel.app.ui.views.tag.TagStatusView;
import androidx.viewbinding.ViewBindings;

public final class ChallengeItemBinding {
	private final CardView root;

	public final CardView card;

	public final BelsavelLabelDescriptionSmallView labelDescription;

	public final ImageView image;

	public final BelsavelBodyView body;

	public final TagStatusView tagStatus;

	public final BelsavelTitleView title;

	private ChallengeItemBinding(CardView rootView, CardView card,
			BelsavelLabelDescriptionSmallView labelDescription, ImageView image, BelsavelBodyView body,
			TagStatusView tagStatus, BelsavelTitleView title) {
		this.root = rootView;
		this.card = card;
		this.labelDescription = labelDescription;
		this.image = image;
		this.body = body;
		this.tagStatus = tagStatus;
		this.title = title;
	}

	public CardView getRoot() {
		return root;
	}

	public static ChallengeItemBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			// The root itself is the card, so no lookup is done for it. A root of any other type
			// fails here with a ClassCastException before any id is checked.
			CardView card = (CardView) rootView;

			id = R.id.label_description;
			BelsavelLabelDescriptionSmallView labelDescription = ViewBindings.findChildViewById(rootView, id);
			if (labelDescription == null) {
				break missingId;
			}

			id = R.id.card_item6_image;
			ImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = R.id.challenge_item_body;
			BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
			if (body == null) {
				break missingId;
			}

			id = R.id.tag_status;
			TagStatusView tagStatus = ViewBindings.findChildViewById(rootView, id);
			if (tagStatus == null) {
				break missingId;
			}

			id = R.id.action_card_section_title;
			BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// Both first arguments get the same object, so getRoot() and card always refer to one
			// view.
			return new ChallengeItemBinding(card, card, labelDescription, image, body, tagStatus, title);
		}
		// This is reached only through a break, so id holds the first id in lookup order whose
		// view was not found. For example, if both tag_status and the title are missing, only
		// tag_status is named.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static ChallengeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The parent is passed only so the inflater can build layout params for it. Attaching is
		// left to the next step, and with attachToParent true a null parent fails at addView.
		View root = inflater.inflate(R.layout.challenge_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
