/*
 * Holds typed references to the views of the detail_screen layout, whose root is a ScrollView, so
 * callers use fields instead of repeated findViewById calls. inflate builds the view tree from
 * R.layout.detail_screen and hands its root to bind. bind looks up each id under that root in a
 * fixed order. If every lookup succeeds, it passes all the views to the private constructor;
 * otherwise it throws, naming the first id it could not find. Every field is final and set once,
 * so a binding never changes after it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding {
  /**
   * The layout root, kept private and exposed through getRoot with the ScrollView type it was cast
   * to in bind.
   */
  private final ScrollView rootView;

  @NonNull
  public final BelsavelSectionTitleView titleTop;

  @NonNull
  public final BelsavelSectionTitleView titleBottom;

  /**
   * avatar and avatar2 are CircleImageView, not the platform ImageView. If the layout declares
   * another type under this id, the assignment in bind fails with ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public final CircleImageView avatar;

  /**
   * row1 to row5 are RelativeLayout containers with ids of their own. Finding a row does not find
   * its children, so each child view is still looked up separately in bind.
   */
  @NonNull
  public final RelativeLayout row1;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  /**
   * The description fields are BelsavelLabelDescriptionView, a different type from the
   * BelsavelLabelView label fields. Each id must carry the declared type in the layout, or the
   * typed lookup in bind fails.
   */
  @NonNull
  public final BelsavelLabelDescriptionView description1;

  @NonNull
  public final BelsavelLabelView label1;

  @NonNull
  public final RelativeLayout row2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final BelsavelLabelDescriptionView description2;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final BelsavelLabelView label2;

  @NonNull
  public final RelativeLayout row3;

  @NonNull
  public final RelativeLayout row4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final BelsavelLabelDescriptionView description3;

  @NonNull
  public final BelsavelLabelView label3;

  @NonNull
  public final BelsavelLabelView label4;

  @NonNull
  public final RelativeLayout row5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final BelsavelLabelDescriptionView description4;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final BelsavelLabelView label5;

  @NonNull
  public final BelsavelLabelView label6;

  @NonNull
  public final BelsavelLabelView label7;

  @NonNull
  public final BelsavelLabelView label8;

  @NonNull
  public final BelsavelLabelView label9;

  @NonNull
  public final BelsavelLabelView label10;

  @NonNull
  public final ImageView icon8;

  @NonNull
  public final BelsavelLabelDescriptionView description5;

  @NonNull
  public final BelsavelLabelView label11;

  /**
   * headline is the only BelsavelLabelExtraLargeView here. Its lookup is typed the same way as the
   * other fields.
   */
  @NonNull
  public final BelsavelLabelExtraLargeView headline;

  @NonNull
  public final BelsavelLabelView label12;

  @NonNull
  public final CircleImageView avatar2;

  @NonNull
  public final ImageView icon9;

  @NonNull
  public final BelsavelLabelView label13;

  @NonNull
  public final BelsavelLabelView label14;

  /**
   * footer and footerExtra are separate LinearLayout ids. Both must exist under the root, or bind
   * throws.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final BelsavelSectionTitleView sectionTitle;

  /**
   * card is a child CardView found by id, unlike TipsCardBinding, where the card is the root
   * itself.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout footerExtra;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. Several neighbouring parameters share a type, for example label5 to label10. A swapped
   * argument in bind would therefore still compile, so the call there must follow this parameter
   * order exactly.
   */
  private DetailScreenBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelSectionTitleView titleTop, @NonNull BelsavelSectionTitleView titleBottom,
      @NonNull CircleImageView avatar, @NonNull RelativeLayout row1, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull BelsavelLabelDescriptionView description1,
      @NonNull BelsavelLabelView label1, @NonNull RelativeLayout row2, @NonNull ImageView icon3,
      @NonNull BelsavelLabelDescriptionView description2, @NonNull ImageView icon4,
      @NonNull BelsavelLabelView label2, @NonNull RelativeLayout row3, @NonNull RelativeLayout row4,
      @NonNull ImageView icon5, @NonNull BelsavelLabelDescriptionView description3,
      @NonNull BelsavelLabelView label3, @NonNull BelsavelLabelView label4, @NonNull RelativeLayout row5,
      @NonNull ImageView icon6, @NonNull BelsavelLabelDescriptionView description4,
      @NonNull ImageView icon7, @NonNull BelsavelLabelView label5, @NonNull BelsavelLabelView label6,
      @NonNull BelsavelLabelView label7, @NonNull BelsavelLabelView label8, @NonNull BelsavelLabelView label9,
      @NonNull BelsavelLabelView label10, @NonNull ImageView icon8,
      @NonNull BelsavelLabelDescriptionView description5, @NonNull BelsavelLabelView label11,
      @NonNull BelsavelLabelExtraLargeView headline, @NonNull BelsavelLabelView label12,
      @NonNull CircleImageView avatar2, @NonNull ImageView icon9, @NonNull BelsavelLabelView label13,
      @NonNull BelsavelLabelView label14, @NonNull LinearLayout footer,
      @NonNull BelsavelSectionTitleView sectionTitle, @NonNull CardView card,
      @NonNull LinearLayout footerExtra) {
    this.rootView = rootView;
    this.titleTop = titleTop;
    this.titleBottom = titleBottom;
    this.avatar = avatar;
    this.row1 = row1;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.description1 = description1;
    this.label1 = label1;
    this.row2 = row2;
    this.icon3 = icon3;
    this.description2 = description2;
    this.icon4 = icon4;
    this.label2 = label2;
    this.row3 = row3;
    this.row4 = row4;
    this.icon5 = icon5;
    this.description3 = description3;
    this.label3 = label3;
    this.label4 = label4;
    this.row5 = row5;
    this.icon6 = icon6;
    this.description4 = description4;
    this.icon7 = icon7;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.icon8 = icon8;
    this.description5 = description5;
    this.label11 = label11;
    this.headline = headline;
    this.label12 = label12;
    this.avatar2 = avatar2;
    this.icon9 = icon9;
    this.label13 = label13;
    this.label14 = label14;
    this.footer = footer;
    this.sectionTitle = sectionTitle;
    this.card = card;
    this.footerExtra = footerExtra;
  }

  /**
   * Returns the single root view. Every field view sits in the tree below it, so adding this one
   * view to a container shows all of them.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The inflater is called with attachToParent false so that it returns the layout root rather
   * than parent, while parent still supplies the layout parameters. The root is then added to
   * parent by hand when requested. parent may be null only when attachToParent is false, because
   * addView is called on it otherwise.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A missing id therefore throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on an already inflated tree. rootView must be the ScrollView root of this layout,
   * because the cast before construction throws ClassCastException for any other type.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block and falls through to the throw after it;
    // only the return inside the block avoids the throw. Lookups run in field order and the first
    // missing one is reported. If avatar and icon5 are both absent, only avatar's id appears in
    // the message.
    missingId: {
      id = R.id.titleTop;
      // findChildViewById searches the descendants of rootView and returns null when nothing there
      // has this id. The generic result is cast to the declared type of the local variable.
      BelsavelSectionTitleView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.titleBottom;
      BelsavelSectionTitleView titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.row1;
      RelativeLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.description1;
      BelsavelLabelDescriptionView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.label1;
      BelsavelLabelView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.row2;
      RelativeLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.description2;
      BelsavelLabelDescriptionView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.label2;
      BelsavelLabelView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.row3;
      RelativeLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      RelativeLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.description3;
      BelsavelLabelDescriptionView description3 = ViewBindings.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.label3;
      BelsavelLabelView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      BelsavelLabelView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.row5;
      RelativeLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.description4;
      BelsavelLabelDescriptionView description4 = ViewBindings.findChildViewById(rootView, id);
      if (description4 == null) {
        break missingId;
      }

      id = R.id.icon7;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.label5;
      BelsavelLabelView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      BelsavelLabelView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      BelsavelLabelView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label8;
      BelsavelLabelView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label9;
      BelsavelLabelView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label10;
      BelsavelLabelView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.icon8;
      ImageView icon8 = ViewBindings.findChildViewById(rootView, id);
      if (icon8 == null) {
        break missingId;
      }

      id = R.id.description5;
      BelsavelLabelDescriptionView description5 = ViewBindings.findChildViewById(rootView, id);
      if (description5 == null) {
        break missingId;
      }

      id = R.id.label11;
      BelsavelLabelView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      // The headline lookup is typed to BelsavelLabelExtraLargeView, so a plain label under this
      // id would fail the cast.
      id = R.id.headline;
      BelsavelLabelExtraLargeView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.label12;
      BelsavelLabelView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      // avatar2 is a second CircleImageView, found independently of avatar.
      id = R.id.avatar2;
      CircleImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.icon9;
      ImageView icon9 = ViewBindings.findChildViewById(rootView, id);
      if (icon9 == null) {
        break missingId;
      }

      id = R.id.label13;
      BelsavelLabelView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.label14;
      BelsavelLabelView label14 = ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // card is found below the root. It is not the root, which is a ScrollView.
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // This is the last lookup. If only footerExtra is missing, every other view has already been
      // found, and the exception discards them.
      id = R.id.footerExtra;
      LinearLayout footerExtra = ViewBindings.findChildViewById(rootView, id);
      if (footerExtra == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // ScrollView. The arguments follow the constructor's parameter order, which matches the
      // lookup order above.
      return new DetailScreenBinding((ScrollView) rootView, titleTop, titleBottom, avatar, row1,
          icon1, icon2, description1, label1, row2, icon3, description2, icon4, label2, row3, row4,
          icon5, description3, label3, label4, row5, icon6, description4, icon7, label5, label6,
          label7, label8, label9, label10, icon8, description5, label11, headline, label12, avatar2,
          icon9, label13, label14, footer, sectionTitle, card, footerExtra);
    }
    // id still holds the failed lookup's id, because each step sets it before searching.
    // getResourceName turns it into a readable name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, for example one ending in id/avatar when avatar is
    // the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
