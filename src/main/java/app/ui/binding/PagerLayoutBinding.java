/*
 * Binds the pager_layout layout, a RelativeLayout root, to typed fields for a CircleIndicator3, a
 * plain View, a LinearLayout, two BelsavelLabelView labels and a ViewPager2. inflate creates the
 * tree and calls bind. bind looks up each id in order and either builds the binding or throws
 * naming the first id it could not find. Nothing here connects the indicator to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import me.relex.circleindicator.CircleIndicator3;

import androidx.viewbinding.ViewBindings;

public final class PagerLayoutBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator3 indicator;

  /**
   * Typed as plain View, so any widget under this id binds without a narrower cast.
   */
  @NonNull
  public final View placeholder;

  /**
   * The footer field is looked up under R.id.pagerFooter, so an error for a missing footer names
   * pagerFooter.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final BelsavelLabelView titleLabel;

  @NonNull
  public final BelsavelLabelView subtitleLabel;

  @NonNull
  public final ViewPager2 viewPager;

  private PagerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CircleIndicator3 indicator,
                             @NonNull View placeholder, @NonNull LinearLayout footer,
                             @NonNull BelsavelLabelView titleLabel, @NonNull BelsavelLabelView subtitleLabel,
                             @NonNull ViewPager2 viewPager) {
    // Stores the references in parameter order. The call in bind must match this order, because
    // titleLabel and subtitleLabel share a type and a swap would still compile.
    this.rootView = rootView;
    this.indicator = indicator;
    this.placeholder = placeholder;
    this.footer = footer;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the call returns the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    // Lookups run indicator first and viewPager last. The first null breaks to the throw, so only
    // that id is reported.
    missingId: {
      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.pagerFooter;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The layout ids title_label and subtitle_label use underscores while the fields use camel
      // case. The error message reports the layout's id name.
      id = R.id.title_label;
      BelsavelLabelView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      BelsavelLabelView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new PagerLayoutBinding((RelativeLayout) rootView, indicator, placeholder, footer,
          titleLabel, subtitleLabel, viewPager);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
