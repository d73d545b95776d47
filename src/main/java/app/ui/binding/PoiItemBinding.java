/*
 * Binds R.layout.poi_item, whose root is a CardView holding a content layout, an icon, a title, a
 * subtitle and a footer layout. inflate builds the tree and calls bind. bind casts the root first,
 * then looks up five ids in order and throws a NullPointerException that names the first id
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to R.layout.poi_item. bind constructs it only after every child lookup
 * succeeded.
 */
public final class PoiItemBinding {
  /**
   * Returned by getRoot; holds the same object as card.
   */
  private final CardView cardRoot;

  public final CardView card;

  /**
   * Bound from R.id.info_container; footerLayout comes from R.id.payment_container.
   */
  public final LinearLayout contentLayout;

  /**
   * Bound from R.id.sub_title.
   */
  public final BelsavelLabelDescriptionView descriptionView;

  public final ImageView iconView;

  /**
   * Bound from R.id.title.
   */
  public final BelsavelLabelMediumView mediumLabelView;

  public final LinearLayout footerLayout;

  private PoiItemBinding(CardView cardRoot, CardView card, LinearLayout contentLayout,
      BelsavelLabelDescriptionView descriptionView, ImageView iconView,
      BelsavelLabelMediumView mediumLabelView, LinearLayout footerLayout) {
    this.cardRoot = cardRoot;
    this.card = card;
    this.contentLayout = contentLayout;
    this.descriptionView = descriptionView;
    this.iconView = iconView;
    this.mediumLabelView = mediumLabelView;
    this.footerLayout = footerLayout;
  }

  public CardView getRoot() {
    return cardRoot;
  }

  public static PoiItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.poi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PoiItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView throws
      // ClassCastException at once, even if every child is present.
      CardView card = (CardView) rootView;

      View info_container;
      id = R.id.info_container;
      info_container = ViewBindings.findChildViewById(rootView, id);
      if (info_container == null) {
        break missingId;
      }
      LinearLayout contentLayout = (LinearLayout) info_container;

      View sub_title;
      id = R.id.sub_title;
      sub_title = ViewBindings.findChildViewById(rootView, id);
      if (sub_title == null) {
        break missingId;
      }
      BelsavelLabelDescriptionView descriptionView = (BelsavelLabelDescriptionView) sub_title;

      View icon;
      id = R.id.icon;
      icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      ImageView iconView = (ImageView) icon;

      View title;
      id = R.id.title;
      title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      BelsavelLabelMediumView mediumLabelView = (BelsavelLabelMediumView) title;

      View payment_container;
      id = R.id.payment_container;
      payment_container = ViewBindings.findChildViewById(rootView, id);
      if (payment_container == null) {
        break missingId;
      }
      LinearLayout footerLayout = (LinearLayout) payment_container;

      // The root is cast a second time here, so cardRoot and card end up as the same CardView.
      return new PoiItemBinding((CardView) rootView, card, contentLayout, descriptionView, iconView, mediumLabelView, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
