/*
 * Binds the transit_roadmap layout, a RelativeLayout holding labels, icons, two LinearLayouts and
 * a TransitLineView, and exposes thirteen child views plus two alias fields. inflate builds the
 * layout detached, attaches it to parent only on request and passes the root to bind. bind
 * resolves the thirteen children one by one in the order the constructor takes them and throws for
 * the first absent id; on success the constructor stores every view and points the two alias
 * fields at existing labels, so the binding is either complete or never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.roadmap.TransitLineView;

public final class TransitRoadmapBinding {
	private final RelativeLayout rootView;
	
	public final BelsavelLabelDescriptionSmallView titleLabel;
	
	public final BelsavelLabelView subtitleLabel;
	
	public final ImageView iconView;
	
	public final LinearLayout bottomLayout;
	
	public final BelsavelLabelView statusLabel;
	
	public final BelsavelLabelDescriptionSmallView detailLabel;
	
	public final BelsavelLabelView timeLabel;
	
	public final BelsavelLabelView stopLabel;
	
	public final ImageView arrowIcon;
	
	public final BelsavelLabelDescriptionSmallView noteLabel;
	
	public final ImageView badgeIcon;
	
	public final LinearLayout footerLayout;
	
	/** subtitleLabel and timeLabel under the names the match roadmap gives the pickup and drop-off descriptions. */
	public final BelsavelLabelView pickUpDescTextView;

	public final BelsavelLabelView dropoffDescTextView;

	public final TransitLineView transitLine;
	
	private TransitRoadmapBinding(@NonNull RelativeLayout rootView,
			@NonNull BelsavelLabelDescriptionSmallView titleLabel,
			@NonNull BelsavelLabelView subtitleLabel, @NonNull ImageView iconView,
			@NonNull LinearLayout bottomLayout, @NonNull BelsavelLabelView statusLabel,
			@NonNull BelsavelLabelDescriptionSmallView detailLabel,
			@NonNull BelsavelLabelView timeLabel, @NonNull BelsavelLabelView stopLabel,
			@NonNull ImageView arrowIcon, @NonNull BelsavelLabelDescriptionSmallView noteLabel,
			@NonNull ImageView badgeIcon, @NonNull LinearLayout footerLayout,
			@NonNull TransitLineView transitLine) {
		this.rootView = rootView;
		this.titleLabel = titleLabel;
		this.subtitleLabel = subtitleLabel;
		this.iconView = iconView;
		this.bottomLayout = bottomLayout;
		this.statusLabel = statusLabel;
		this.detailLabel = detailLabel;
		this.timeLabel = timeLabel;
		// No lookup exists for the alias fields: they take the same references as subtitleLabel
		// and timeLabel, so both names reach one view and any change made through one shows
		// through the other.
		this.pickUpDescTextView = subtitleLabel;
		this.dropoffDescTextView = timeLabel;
		this.stopLabel = stopLabel;
		this.arrowIcon = arrowIcon;
		this.noteLabel = noteLabel;
		this.badgeIcon = badgeIcon;
		this.footerLayout = footerLayout;
		this.transitLine = transitLine;
	}

	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static TransitRoadmapBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent true calls parent.addView, so parent must be non-null then; passing
		// parent with false still lets the root's XML layout params be applied.
		View root = inflater.inflate(R.layout.transit_roadmap, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static TransitRoadmapBinding bind(@NonNull View rootView) {
		// Breaks out with the id of the first missing view.
		int id;
		missingId: {
			id = R.id.transit_roadmap_title_label;
			// Several fields share a type (four BelsavelLabelViews, three
			// BelsavelLabelDescriptionSmallViews, three ImageViews) and differ only by id, so a wrong
			// id binds the wrong view without error.
			BelsavelLabelDescriptionSmallView titleLabel = ViewBindings.findChildViewById(rootView, id);
			if (titleLabel == null) {
				break missingId;
			}

			// subtitleLabel is also stored as pickUpDescTextView, so changing this id moves both
			// fields to the new view.
			id = R.id.transit_roadmap_subtitle_label;
			BelsavelLabelView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
			if (subtitleLabel == null) {
				break missingId;
			}

			id = R.id.transit_roadmap_icon_view;
			ImageView iconView = ViewBindings.findChildViewById(rootView, id);
			if (iconView == null) {
				break missingId;
			}

			id = R.id.bottom_layout;
			LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
			if (bottomLayout == null) {
				break missingId;
			}

			id = R.id.status_label;
			BelsavelLabelView statusLabel = ViewBindings.findChildViewById(rootView, id);
			if (statusLabel == null) {
				break missingId;
			}

			id = R.id.detail_label;
			BelsavelLabelDescriptionSmallView detailLabel = ViewBindings.findChildViewById(rootView, id);
			if (detailLabel == null) {
				break missingId;
			}

			// timeLabel is also stored as dropoffDescTextView, so changing this id moves both
			// fields to the new view.
			id = R.id.time_label;
			BelsavelLabelView timeLabel = ViewBindings.findChildViewById(rootView, id);
			if (timeLabel == null) {
				break missingId;
			}

			id = R.id.stop_label;
			BelsavelLabelView stopLabel = ViewBindings.findChildViewById(rootView, id);
			if (stopLabel == null) {
				break missingId;
			}

			id = R.id.arrow_icon;
			ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
			if (arrowIcon == null) {
				break missingId;
			}

			id = R.id.note_label;
			BelsavelLabelDescriptionSmallView noteLabel = ViewBindings.findChildViewById(rootView, id);
			if (noteLabel == null) {
				break missingId;
			}

			id = R.id.badge_icon;
			ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
			if (badgeIcon == null) {
				break missingId;
			}

			id = R.id.transit_roadmap_footer_layout;
			LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
			if (footerLayout == null) {
				break missingId;
			}

			// Last lookup; if it fails, id still holds R.id.transit_line, so the message names
			// that view even though all twelve before it were found.
			id = R.id.transit_line;
			TransitLineView transitLine = ViewBindings.findChildViewById(rootView, id);
			if (transitLine == null) {
				break missingId;
			}

			// Argument order must follow the constructor's parameter list; several adjacent
			// parameters share a type, so a swap compiles and binds views to the wrong fields.
			return new TransitRoadmapBinding((RelativeLayout) rootView, titleLabel, subtitleLabel,
					iconView, bottomLayout, statusLabel, detailLabel, timeLabel, stopLabel,
					arrowIcon, noteLabel, badgeIcon, footerLayout, transitLine);
		}
		// getResourceName gives the full resource name for the message, for example one ending in
		// id/badge_icon when only that lookup failed.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
