/*
 * Binds the tab_bar2 layout: a RelativeLayout root with a small label, left and right icons and a
 * tab bar view. Besides the inflate that takes a parent and an attach flag, a one-argument
 * overload inflates with no parent. Both end in bind, which resolves four IDs in order and throws,
 * naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTabBarView;

import androidx.viewbinding.ViewBindings;

public final class TabBarBinding2 {
  private final RelativeLayout rootView;

  public final BelsavelLabelSmallView labelSmall;

  public final ImageView iconLeft;

  public final ImageView iconRight;

  public final BelsavelTabBarView tabBar;

  private TabBarBinding2(RelativeLayout rootView, BelsavelLabelSmallView labelSmall,
      ImageView iconLeft, ImageView iconRight,
      BelsavelTabBarView tabBar) {
    this.rootView = rootView;
    this.labelSmall = labelSmall;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.tabBar = tabBar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the inflated root gets no layout params from a
   * parent. The caller must attach it and supply params if they are needed.
   */
  public static TabBarBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabBarBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, inflating unattached still derives layout params from it; addView
    // below attaches only on request.
    View root = inflater.inflate(R.layout.tab_bar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabBarBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.label_small;
      BelsavelLabelSmallView labelSmall = ViewBindings.findChildViewById(rootView, id);
      if (labelSmall == null) {
        break missingId;
      }

      // The left icon is found under label_image_item_icon rather than an icon_left ID, while the
      // right icon uses icon_right.
      id = R.id.label_image_item_icon;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // This is the same ID as MatchDetailDialogBinding's title, where the view is a
      // BelsavelDialogTitleView. Here the view under it in this tree must be a BelsavelTabBarView,
      // or the assignment throws ClassCastException.
      id = R.id.action_card_section_title;
      BelsavelTabBarView tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different root type throws ClassCastException here,
      // after all four lookups pass.
      return new TabBarBinding2((RelativeLayout) rootView, labelSmall, iconLeft, iconRight, tabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
