/*
 * Holds typed references to the views of the app_bar_screen layout: an app bar with a toolbar and
 * logo, a header with avatar and title, a footer with label and subtitle, a divider and a default
 * title text view. Callers get an instance from inflate, which creates the view tree and then
 * delegates to bind, or from bind on a root that is already inflated. bind resolves each required
 * child by id in a fixed order and throws NullPointerException naming the first id it cannot find.
 * Because of that check, every child field of a returned binding is non-null, and all fields are
 * final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

/**
 * Instances come only from the static inflate and bind methods, since the constructor is private.
 */
public final class AppBarScreenBinding {
  /**
   * Exposed only through getRoot, typed as the RelativeLayout that bind casts the root to.
   */
  private final RelativeLayout rootView;

  public final AppBarLayout appBarLayout;

  public final FrameLayout frameLayout;

  public final MaterialToolbar toolbar;

  public final ImageView logoImage;

  public final LinearLayout contentLayout;

  public final RelativeLayout headerLayout;

  public final ImageView avatarImage;

  public final BelsavelTitleView titleView;

  public final LinearLayout footerLayout;

  public final BelsavelLabelMediumView labelView;

  public final BelsavelTitleView subtitleView;

  public final View divider;

  public final TextView topbarDefaultTitleTextView;

  /**
   * Stores views that bind has already found and null-checked; it does no lookup or validation
   * itself.
   */
  private AppBarScreenBinding(RelativeLayout rootView, AppBarLayout appBarLayout,
      FrameLayout frameLayout, MaterialToolbar toolbar,
      ImageView logoImage, LinearLayout contentLayout,
      RelativeLayout headerLayout, ImageView avatarImage,
      BelsavelTitleView titleView, LinearLayout footerLayout,
      BelsavelLabelMediumView labelView, BelsavelTitleView subtitleView,
      View divider, TextView topbarDefaultTitleTextView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.avatarImage = avatarImage;
    this.titleView = titleView;
    this.footerLayout = footerLayout;
    this.labelView = labelView;
    this.subtitleView = subtitleView;
    this.divider = divider;
    this.topbarDefaultTitleTextView = topbarDefaultTitleTextView;
  }

  /**
   * Returns the same root view that was passed to bind; after inflate with attachToParent false,
   * this is the view the caller still has to attach.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so the root's layout_*
   * attributes are not applied until it is added somewhere.
   */
  public static AppBarScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppBarScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false, so parent is used only to create layout params for the root and
    // attaching happens separately below; the result is the layout's root, not parent.
    View root = inflater.inflate(R.layout.app_bar_screen, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws even though the root is already inside
    // parent.
    return bind(root);
  }

  public static AppBarScreenBinding bind(View rootView) {
    // id always holds the id of the lookup in progress, so the code after the labeled block can
    // report which view was missing.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one in this
      // sequence is named in the exception.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_screen_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.app_bar_screen_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_screen_avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.app_bar_screen_title_view;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.app_bar_screen_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_screen_label_view;
      BelsavelLabelMediumView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      BelsavelTitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.app_bar_screen_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported one, so this lookup works
      // like the others.
      id = fr.belsavel.belsavel.R.id.topbar_default_title_text_view;
      TextView topbarDefaultTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (topbarDefaultTitleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout. This runs only after
      // all thirteen lookups succeed.
      return new AppBarScreenBinding((RelativeLayout) rootView, appBarLayout, frameLayout, toolbar,
          logoImage, contentLayout, headerLayout, avatarImage, titleView, footerLayout, labelView,
          subtitleView, divider, topbarDefaultTitleTextView);
    }
    // Reached only through break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means callers never receive a binding with a
    // null child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
