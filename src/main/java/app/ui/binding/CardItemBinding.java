/*
 * Binds the views of two card layouts to typed fields: the outer class serves the plain card and
 * the nested Selected class serves the selected card. Each inflate builds its layout, optionally
 * attaches it to the parent, and passes the root to bind. bind looks up every required child by id
 * in a fixed order and throws a NullPointerException naming the first one it cannot find. Once
 * bound, the fields are final references to those views, so one binding stays tied to one inflated
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodySmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFieldDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionLargeSelected;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelRoleView;

public final class CardItemBinding {
  private final CardView rootView;

  /**
   * This is the same object as the root; bind casts the root once to fill both.
   */
  public final CardView containerCard;

  public final BelsavelFieldDescriptionView descriptionView;

  public final BelsavelLabelDescriptionSmallView subtitleView;

  public final ImageView imageView;

  public final LinearProgressIndicator progressIndicator;

  public final CircleImageView avatarView;

  public final BelsavelLabelExtraLargeView titleView;

  private CardItemBinding(CardView rootView, CardView containerCard,
      BelsavelFieldDescriptionView descriptionView,
      BelsavelLabelDescriptionSmallView subtitleView, ImageView imageView,
      LinearProgressIndicator progressIndicator, CircleImageView avatarView,
      BelsavelLabelExtraLargeView titleView) {
    this.rootView = rootView;
    this.containerCard = containerCard;
    this.descriptionView = descriptionView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.progressIndicator = progressIndicator;
    this.avatarView = avatarView;
    this.titleView = titleView;
  }

  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach set to false lets the parent supply layout parameters while addView does
   * the attaching; attachToParent true with a null parent fails at addView.
   */
  public static CardItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView whose descendants carry all six ids. The cast comes before any
   * lookup, so a root of another type throws ClassCastException rather than the missing-view
   * error.
   */
  public static CardItemBinding bind(View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    missingId: {
      CardView containerCard = (CardView) rootView;

      id = R.id.card_item_description_view;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none matches.
      BelsavelFieldDescriptionView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.card_item_subtitle_view;
      BelsavelLabelDescriptionSmallView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.card_item_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      BelsavelLabelExtraLargeView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is passed both as rootView and as containerCard.
      return new CardItemBinding((CardView) rootView, containerCard, descriptionView, subtitleView,
          imageView, progressIndicator, avatarView, titleView);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds the selected card layout in the same way as the outer class, over ten child views.
   */
  public static final class Selected {

      private final CardView rootView;
      public final TextView titleText;
      public final CardView cardView;
      public final CircleImageView avatarPrimary;
      public final BelsavelBodySmallView bodySmall;
      public final BelsavelLabelExtraLargeView labelExtraLarge;
      /**
       * The first, second and third of these fields are read from three different ids in bind, not
       * from one family of ids.
       */
      public final BelsavelLabelDescriptionLargeSelected labelDescriptionLargeFirst;
      public final CircleImageView avatarSecond;
      public final BelsavelRoleView roleView;
      public final LinearLayout layoutContent;
      public final BelsavelLabelDescriptionLargeSelected labelDescriptionLargeSecond;
      public final BelsavelLabelDescriptionLargeSelected labelDescriptionLargeThird;

      private Selected(CardView rootView, TextView titleText, CardView cardView,
              CircleImageView avatarPrimary, BelsavelBodySmallView bodySmall, BelsavelLabelExtraLargeView labelExtraLarge,
              BelsavelLabelDescriptionLargeSelected labelDescriptionLarge, CircleImageView avatarSecond,
              BelsavelRoleView roleView, LinearLayout layoutContent,
              BelsavelLabelDescriptionLargeSelected labelDescriptionLargeSecond,
              BelsavelLabelDescriptionLargeSelected labelDescriptionLargeThird) {
          this.rootView = rootView;
          this.titleText = titleText;
          this.cardView = cardView;
          this.avatarPrimary = avatarPrimary;
          this.bodySmall = bodySmall;
          this.labelExtraLarge = labelExtraLarge;
          this.labelDescriptionLargeFirst = labelDescriptionLarge;
          this.avatarSecond = avatarSecond;
          this.roleView = roleView;
          this.layoutContent = layoutContent;
          this.labelDescriptionLargeSecond = labelDescriptionLargeSecond;
          this.labelDescriptionLargeThird = labelDescriptionLargeThird;
      }

      public CardView getRoot() {
          return rootView;
      }

      /**
       * This inflates a separate layout from the outer class, so the two bindings never share a
       * root.
       */
      public static Selected inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
          View root = inflater.inflate(R.layout.card_item_selected, parent, false);
          if (attachToParent) {
              parent.addView(root);
          }
          return bind(root);
      }

      /**
       * Unlike the outer bind, the root is cast after the title lookup, so a missing title is
       * reported before a wrong root type is.
       */
      public static Selected bind(View rootView) {
          int resultId;
          // Each lookup records its id first so that a missing view can be reported by name.
          missingId: {
              resultId = R.id.title_text;
              TextView titleText = ViewBindings.findChildViewById(rootView, resultId);
              if (titleText == null) {
                  break missingId;
              }
              CardView cardView = (CardView) rootView;
              resultId = R.id.avatar_primary;
              CircleImageView avatarPrimary = ViewBindings.findChildViewById(rootView, resultId);
              if (avatarPrimary == null) {
                  break missingId;
              }
              resultId = R.id.card_item_selected_body_small;
              BelsavelBodySmallView bodySmall = ViewBindings.findChildViewById(rootView, resultId);
              if (bodySmall == null) {
                  break missingId;
              }
              resultId = R.id.avatar_label2_label_view;
              BelsavelLabelExtraLargeView labelExtraLarge = ViewBindings.findChildViewById(rootView, resultId);
              if (labelExtraLarge == null) {
                  break missingId;
              }
              resultId = R.id.label_description_large;
              BelsavelLabelDescriptionLargeSelected labelDescriptionLarge = ViewBindings.findChildViewById(rootView,
                      resultId);
              if (labelDescriptionLarge == null) {
                  break missingId;
              }
              resultId = R.id.image_second;
              CircleImageView avatarSecond = ViewBindings.findChildViewById(rootView, resultId);
              if (avatarSecond == null) {
                  break missingId;
              }
              resultId = R.id.role_view;
              BelsavelRoleView roleView = ViewBindings.findChildViewById(rootView, resultId);
              if (roleView == null) {
                  break missingId;
              }
              resultId = R.id.layout_content;
              LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, resultId);
              if (layoutContent == null) {
                  break missingId;
              }
              resultId = R.id.action_card_label;
              BelsavelLabelDescriptionLargeSelected labelDescriptionLargeSecond = ViewBindings.findChildViewById(rootView,
                      resultId);
              if (labelDescriptionLargeSecond == null) {
                  break missingId;
              }
              resultId = R.id.label_description_large_third;
              BelsavelLabelDescriptionLargeSelected labelDescriptionLargeThird = ViewBindings.findChildViewById(rootView,
                      resultId);
              if (labelDescriptionLargeThird == null) {
                  break missingId;
              }
              // cardView is passed twice, so rootView and cardView refer to the same root.
              return new Selected(cardView, titleText, cardView, avatarPrimary, bodySmall, labelExtraLarge,
                      labelDescriptionLarge, avatarSecond, roleView, layoutContent, labelDescriptionLargeSecond,
                      labelDescriptionLargeThird);
          }
          // resultId names the lookup that failed, as in the outer bind.
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resultId)));
      }
  }
}
