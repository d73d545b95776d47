/*
 * Gives typed access to the scroll_detail layout, rooted in a ScrollView: inflate builds the tree
 * and passes it to bind, which resolves two images, an actions row, a RelativeLayout, a body view
 * and its layout, a title, a first layout and a footer. Lookups stop at the first null, and the id
 * then held is named in a NullPointerException. The root is kept as getRoot() and again as scroll.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;
import androidx.viewbinding.ViewBindings;

public final class ScrollDetailBinding {
  private final ScrollView rootView;

  public final RelativeLayout relativeLayout;

  public final LinearLayout actions;

  public final BelsavelBodyView body;

  public final LinearLayout bodyLayout;

  public final LinearLayout firstLayout;

  public final LinearLayout footer;

  /** The same view as footer: the landing screen's sample cards go where its pass previews go. */
  public final LinearLayout container;

  public final ImageView image;

  public final ImageView secondImage;

  public final BelsavelTitleView title;

  public final ScrollView scroll;

  private ScrollDetailBinding(ScrollView rootView,
      RelativeLayout relativeLayout, LinearLayout actions,
      BelsavelBodyView body, LinearLayout bodyLayout,
      LinearLayout firstLayout, LinearLayout footer, ImageView image,
      ImageView secondImage, BelsavelTitleView title, ScrollView scroll) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.actions = actions;
    this.body = body;
    this.bodyLayout = bodyLayout;
    this.firstLayout = firstLayout;
    this.footer = footer;
    // container is never passed in; it is assigned from the footer argument, so changing what bind
    // passes as footer changes both fields.
    this.container = footer;
    this.image = image;
    this.secondImage = secondImage;
    this.title = title;
    this.scroll = scroll;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; the view is added only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollDetailBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image_message_image_view;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.scroll_detail_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.scroll_detail_actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The cast sits mid-sequence: a root that is not a ScrollView throws ClassCastException
      // here, before the body, body_layout, title, first-layout and footer lookups run.
      ScrollView scroll = (ScrollView) rootView;

      id = R.id.scroll_detail_body;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.scroll_detail_title;
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.scroll_detail_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // The footer is the last lookup, so it is reported only if every earlier id was found;
      // example: with scroll_detail_title and action_card_footer_layout both absent, the message
      // names scroll_detail_title.
      id = R.id.action_card_footer_layout;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ScrollDetailBinding((ScrollView) rootView, relativeLayout, actions, body,
          bodyLayout, firstLayout, footer, image, secondImage, title, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
