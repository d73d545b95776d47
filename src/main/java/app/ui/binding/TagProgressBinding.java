/*
 * Binds a tag progress card with a LinearLayout root. The root holds a linear progress indicator,
 * title, subtitle and value labels, an icon, a card and a tag limit view. inflate builds the tree
 * from its layout, bind resolves the seven children in order, and the resulting binding exposes
 * them as final fields alongside getRoot(). If any child is absent, no binding is produced; bind
 * throws NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.tag.TagLimitReachedView;

import androidx.viewbinding.ViewBindings;

public final class TagProgressBinding {
  private final LinearLayout rootView;

  public final LinearProgressIndicator progressBar;

  /**
   * titleLabel and subtitleLabel share a type, and only their IDs keep them apart. Swapping those
   * IDs in the layout would still bind without error.
   */
  public final BelsavelLabelDescriptionSmallView titleLabel;

  /**
   * This field's name differs from its ID: bind fills it from R.id.tagCard.
   */
  public final CardView cardView;

  public final BelsavelLabelExtraLargeView valueLabel;

  public final TagLimitReachedView tagView;

  /**
   * bind fills this field from R.id.tagIcon.
   */
  public final ImageView iconImage;

  public final BelsavelLabelDescriptionSmallView subtitleLabel;

  private TagProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator progressBar,
      @NonNull BelsavelLabelDescriptionSmallView titleLabel, @NonNull CardView cardView,
      @NonNull BelsavelLabelExtraLargeView valueLabel, @NonNull TagLimitReachedView tagView,
      @NonNull ImageView iconImage, @NonNull BelsavelLabelDescriptionSmallView subtitleLabel) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleLabel = titleLabel;
    this.cardView = cardView;
    this.valueLabel = valueLabel;
    this.tagView = tagView;
    this.iconImage = iconImage;
    this.subtitleLabel = subtitleLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by resource name.
    int id;
    // id is written before every lookup, so its value at a break is the lookup that failed. With
    // tagView absent, id equals R.id.tagView, and the later tagIcon and subtitleLabel checks never
    // run.
    missingId: {
      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(
          rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      BelsavelLabelDescriptionSmallView titleLabel =
          ViewBindings.findChildViewById(rootView, R.id.titleLabel);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.tagCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.tagCard);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.valueLabel;
      BelsavelLabelExtraLargeView valueLabel = ViewBindings.findChildViewById(
          rootView, R.id.valueLabel);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.tagView;
      TagLimitReachedView tagView = ViewBindings.findChildViewById(rootView,
          R.id.tagView);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tagIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.tagIcon);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      BelsavelLabelDescriptionSmallView subtitleLabel =
          ViewBindings.findChildViewById(rootView, R.id.subtitleLabel);
      if (subtitleLabel == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, after all children were found. It throws
      // ClassCastException for any other root type.
      return new TagProgressBinding((LinearLayout) rootView, progressBar, titleLabel, cardView,
          valueLabel, tagView, iconImage, subtitleLabel);
    }
    // getResourceName yields the full "package:id/name" string, so the message ends in
    // id/valueLabel when that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TagProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is declared non-null here, which matches the addView call below. With attachToRoot
    // false, the inflater still uses parent to build the root's layout params but leaves the
    // attaching to that call.
    View root = inflater.inflate(R.layout.tag_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
