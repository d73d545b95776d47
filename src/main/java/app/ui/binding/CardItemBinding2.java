/*
 * Holds typed references to the views of the card_item2 layout. inflate builds the layout and
 * hands its root to bind, which looks up each required child by id and either returns a complete
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;

public final class CardItemBinding2 {
	private final MaterialCardView rootView;
	
	public final MaterialCardView cardView;
	
	public final BelsavelLabelDescriptionSmallView descriptionView;
	
	public final CircleImageView imageView;
	
	private CardItemBinding2(@NonNull MaterialCardView rootView,
			@NonNull MaterialCardView cardView,
			@NonNull BelsavelLabelDescriptionSmallView descriptionView,
			@NonNull CircleImageView imageView) {
		this.rootView = rootView;
		this.cardView = cardView;
		this.descriptionView = descriptionView;
		this.imageView = imageView;
	}

	@NonNull
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToRoot false returns the layout's own root rather than parent, so
		// bind receives the card while parent still supplies layout params. If attachToParent is
		// true, parent must be non-null, since addView is called on it.
		View root = inflater.inflate(R.layout.card_item2, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardItemBinding2 bind(@NonNull View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			// The root itself is the card, so no lookup is needed; a root of any other type fails
			// here with a ClassCastException before any id is checked.
			MaterialCardView cardView = (MaterialCardView) rootView;

			id = R.id.avatar_label2_label_view;
			BelsavelLabelDescriptionSmallView descriptionView = ViewBindings.findChildViewById(rootView, id);
			if (descriptionView == null) {
				break missingId;
			}

			id = R.id.image_second;
			CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			// The same card is passed as both rootView and cardView, so getRoot() and the cardView
			// field refer to one object.
			return new CardItemBinding2((MaterialCardView) rootView, cardView, descriptionView,
					imageView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
