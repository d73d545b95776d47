/*
 * Binds the scroll_label layout, a ScrollView holding a label, a circular image, a large title and
 * primary and tertiary buttons. bind checks the five children in a fixed order, writing each id to
 * id before its lookup, so the exception raised on the first miss names exactly that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleLargeView;

public final class ScrollLabelBinding {
	private final ScrollView rootView;
	
	public final BelsavelLabelView label;
	
	public final CircleImageView imageView;
	
	public final BelsavelTitleLargeView titleView;
	
	public final BelsavelPrimaryButton primaryButton;
	
	public final BelsavelTertiaryButton tertiaryButton;
	
	private ScrollLabelBinding(@NonNull ScrollView rootView, @NonNull BelsavelLabelView label,
			@NonNull CircleImageView imageView, @NonNull BelsavelTitleLargeView titleView,
			@NonNull BelsavelPrimaryButton primaryButton, @NonNull BelsavelTertiaryButton tertiaryButton) {
		this.rootView = rootView;
		this.label = label;
		this.imageView = imageView;
		this.titleView = titleView;
		this.primaryButton = primaryButton;
		this.tertiaryButton = tertiaryButton;
	}

	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static ScrollLabelBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.scroll_label, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ScrollLabelBinding bind(@NonNull View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			id = R.id.scroll_label_label;
			BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			// avatar_primary is also used by the invite_user_item binding; since each lookup is
			// confined to its own root, the same id can name different views in the two layouts.
			id = R.id.avatar_primary;
			CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			id = R.id.scroll_label_title_view;
			BelsavelTitleLargeView titleView = ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			// The button ids carry other layouts' prefixes but are resolved here only under this
			// ScrollView, so they must exist inside scroll_label for bind to succeed.
			id = R.id.button_panel_primary_button;
			BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
			if (primaryButton == null) {
				break missingId;
			}

			// The field is typed BelsavelTertiaryButton, so the view with
			// action_sheet_action_button in this layout must be of that type, or the assignment
			// throws ClassCastException instead of the missing-id error.
			id = R.id.action_sheet_action_button;
			BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
			if (tertiaryButton == null) {
				break missingId;
			}

			return new ScrollLabelBinding((ScrollView) rootView, label, imageView, titleView,
					primaryButton, tertiaryButton);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
