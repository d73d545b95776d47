/*
 * Binds the views of the reward_progress layout: a RelativeLayout root with an icon, a title and a
 * text label, a progress line and point, an indicator view and a progress LinearLayout. inflate
 * loads the layout, adds it to parent only when attachToParent is true, and calls bind. bind works
 * through seven lookups in order and breaks out at the first absent child, so id names that child
 * in the thrown NullPointerException. When all are present, it returns a holder whose final fields
 * point at the live views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.rewardsladder.RewardProgressLineView;
import fr.belsavel.belsavel.app.ui.views.rewardsladder.RewardProgressPointView;

import androidx.viewbinding.ViewBindings;

public final class RewardProgressBinding {
  private final RelativeLayout rootView;

  public final ImageView iconView;

  public final RewardProgressLineView line;

  public final LinearLayout progressLayout;

  public final RewardProgressPointView progressPoint;

  public final View selectViewIndicator;

  public final BelsavelLabelMediumView textLabel;

  public final BelsavelLabelView titleLabel;

  /**
   * The parameters follow a different order from the fields, and bind must pass them in this
   * order. selectViewIndicator is typed as a plain View, so it would accept any view passed by
   * mistake.
   */
  private RewardProgressBinding(RelativeLayout rootView,
      LinearLayout progressLayout, ImageView iconView,
      BelsavelLabelView titleLabel, RewardProgressLineView line,
      RewardProgressPointView progressPoint, View selectViewIndicator,
      BelsavelLabelMediumView textLabel) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.iconView = iconView;
    this.titleLabel = titleLabel;
    this.line = line;
    this.progressPoint = progressPoint;
    this.selectViewIndicator = selectViewIndicator;
    this.textLabel = textLabel;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RewardProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout parameters to the new root without
    // adding it. A null parent is accepted here but makes the addView below throw when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.reward_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RewardProgressBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are absent only the first in this
      // sequence is reported.
      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.reward_progress_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.reward_progress_title_label;
      BelsavelLabelView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.line;
      RewardProgressLineView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progress_point;
      RewardProgressPointView progressPoint = ViewBindings.findChildViewById(rootView, id);
      if (progressPoint == null) {
        break missingId;
      }

      id = R.id.fab_image_divider;
      View selectViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectViewIndicator == null) {
        break missingId;
      }

      id = R.id.profile_card_view_subtitle_label;
      BelsavelLabelMediumView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // Only here is the root cast to RelativeLayout; a root of another type throws
      // ClassCastException after all seven lookups pass.
      return new RewardProgressBinding((RelativeLayout) rootView, progressLayout, iconView,
          titleLabel, line, progressPoint, selectViewIndicator, textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
