/*
 * Binds the player_activity_player_card layout, rooted at a CardView, to twenty-three required
 * child views. These are two images, a name, basic info, age, birthday, college and experience
 * texts, six headings, six stats, a social links row, and a related media button with its frame.
 * Either inflate overload builds the tree and hands its root to bind. bind finds every child by id
 * and throws at the first one absent; otherwise it casts the root and calls the private
 * constructor. After that, callers read the views through the public final fields and getRoot, and
 * nothing in the class changes them.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class PlayerActivityPlayerCardBinding implements ViewBinding {
  /**
   * Declared as CardView so that getRoot returns the card itself without a cast; bind performs
   * that cast once.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Its id lacks the player_activity_ prefix the other ids share, so it sorts first and is the
   * first view bind checks.
   */
  @NonNull
  public final ImageView hiResPlayerCardImage;

  @NonNull
  public final FontTextView playerActivityPlayerBasicInfo;

  @NonNull
  public final FontTextView playerActivityPlayerCardAge;

  @NonNull
  public final FontTextView playerActivityPlayerCardBirthday;

  /**
   * The only AutoResizeFontTextView here; every other text field is a FontTextView.
   */
  @NonNull
  public final AutoResizeFontTextView playerActivityPlayerCardCollege;

  @NonNull
  public final FontTextView playerActivityPlayerCardExperience;

  /**
   * Headings are declared, passed and looked up in alphabetical name order (Five, Four, One, Six,
   * Three, Two), not in numeric order. Keep that in mind when matching them by position.
   */
  @NonNull
  public final FontTextView playerActivityPlayerCardHeadingFive;

  @NonNull
  public final FontTextView playerActivityPlayerCardHeadingFour;

  @NonNull
  public final FontTextView playerActivityPlayerCardHeadingOne;

  @NonNull
  public final FontTextView playerActivityPlayerCardHeadingSix;

  @NonNull
  public final FontTextView playerActivityPlayerCardHeadingThree;

  @NonNull
  public final FontTextView playerActivityPlayerCardHeadingTwo;

  /**
   * Separate from hiResPlayerCardImage; both images must be present for bind to succeed.
   */
  @NonNull
  public final ImageView playerActivityPlayerCardImage;

  @NonNull
  public final FontTextView playerActivityPlayerCardName;

  /**
   * A LinearLayout container; bind requires it to exist but does not look inside it.
   */
  @NonNull
  public final LinearLayout playerActivityPlayerCardSocialLinks;

  /**
   * The six stat fields follow the same alphabetical order as the headings, so StatFive sits
   * before StatOne in the constructor and in bind.
   */
  @NonNull
  public final FontTextView playerActivityPlayerCardStatFive;

  @NonNull
  public final FontTextView playerActivityPlayerCardStatFour;

  @NonNull
  public final FontTextView playerActivityPlayerCardStatOne;

  @NonNull
  public final FontTextView playerActivityPlayerCardStatSix;

  @NonNull
  public final FontTextView playerActivityPlayerCardStatThree;

  @NonNull
  public final FontTextView playerActivityPlayerCardStatTwo;

  @NonNull
  public final FontTextView playerActivityRelatedMediaButton;

  /**
   * Required separately from the related media button, so both ids must exist in the layout. If
   * both are absent, bind fails on the button, since it is checked first.
   */
  @NonNull
  public final FrameLayout playerActivityRelatedMediaButtonFrame;

  /**
   * Private, so instances come only from bind, after every view is found. Eighteen parameters
   * share the FontTextView type, so two swapped arguments in the call in bind would still compile
   * and silently mix up fields. Keep the call order matched to this list.
   */
  private PlayerActivityPlayerCardBinding(@NonNull CardView rootView,
      @NonNull ImageView hiResPlayerCardImage, @NonNull FontTextView playerActivityPlayerBasicInfo,
      @NonNull FontTextView playerActivityPlayerCardAge,
      @NonNull FontTextView playerActivityPlayerCardBirthday,
      @NonNull AutoResizeFontTextView playerActivityPlayerCardCollege,
      @NonNull FontTextView playerActivityPlayerCardExperience,
      @NonNull FontTextView playerActivityPlayerCardHeadingFive,
      @NonNull FontTextView playerActivityPlayerCardHeadingFour,
      @NonNull FontTextView playerActivityPlayerCardHeadingOne,
      @NonNull FontTextView playerActivityPlayerCardHeadingSix,
      @NonNull FontTextView playerActivityPlayerCardHeadingThree,
      @NonNull FontTextView playerActivityPlayerCardHeadingTwo,
      @NonNull ImageView playerActivityPlayerCardImage,
      @NonNull FontTextView playerActivityPlayerCardName,
      @NonNull LinearLayout playerActivityPlayerCardSocialLinks,
      @NonNull FontTextView playerActivityPlayerCardStatFive,
      @NonNull FontTextView playerActivityPlayerCardStatFour,
      @NonNull FontTextView playerActivityPlayerCardStatOne,
      @NonNull FontTextView playerActivityPlayerCardStatSix,
      @NonNull FontTextView playerActivityPlayerCardStatThree,
      @NonNull FontTextView playerActivityPlayerCardStatTwo,
      @NonNull FontTextView playerActivityRelatedMediaButton,
      @NonNull FrameLayout playerActivityRelatedMediaButtonFrame) {
    this.rootView = rootView;
    this.hiResPlayerCardImage = hiResPlayerCardImage;
    this.playerActivityPlayerBasicInfo = playerActivityPlayerBasicInfo;
    this.playerActivityPlayerCardAge = playerActivityPlayerCardAge;
    this.playerActivityPlayerCardBirthday = playerActivityPlayerCardBirthday;
    this.playerActivityPlayerCardCollege = playerActivityPlayerCardCollege;
    this.playerActivityPlayerCardExperience = playerActivityPlayerCardExperience;
    this.playerActivityPlayerCardHeadingFive = playerActivityPlayerCardHeadingFive;
    this.playerActivityPlayerCardHeadingFour = playerActivityPlayerCardHeadingFour;
    this.playerActivityPlayerCardHeadingOne = playerActivityPlayerCardHeadingOne;
    this.playerActivityPlayerCardHeadingSix = playerActivityPlayerCardHeadingSix;
    this.playerActivityPlayerCardHeadingThree = playerActivityPlayerCardHeadingThree;
    this.playerActivityPlayerCardHeadingTwo = playerActivityPlayerCardHeadingTwo;
    this.playerActivityPlayerCardImage = playerActivityPlayerCardImage;
    this.playerActivityPlayerCardName = playerActivityPlayerCardName;
    this.playerActivityPlayerCardSocialLinks = playerActivityPlayerCardSocialLinks;
    this.playerActivityPlayerCardStatFive = playerActivityPlayerCardStatFive;
    this.playerActivityPlayerCardStatFour = playerActivityPlayerCardStatFour;
    this.playerActivityPlayerCardStatOne = playerActivityPlayerCardStatOne;
    this.playerActivityPlayerCardStatSix = playerActivityPlayerCardStatSix;
    this.playerActivityPlayerCardStatThree = playerActivityPlayerCardStatThree;
    this.playerActivityPlayerCardStatTwo = playerActivityPlayerCardStatTwo;
    this.playerActivityRelatedMediaButton = playerActivityRelatedMediaButton;
    this.playerActivityRelatedMediaButtonFrame = playerActivityRelatedMediaButtonFrame;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView on every call. This is the view to add to a parent when the
    // one-argument inflate was used.
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater creates no layout params from the card root's layout_
   * attributes; use the three-argument form to keep them.
   */
  @NonNull
  public static PlayerActivityPlayerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActivityPlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the CardView root rather than the parent, which is what bind
    // must receive; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.player_activity_player_card, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActivityPlayerCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // id is set before each search so that a break leaves it pointing at the view just missed.
      id = R.id.hi_res_player_card_image;
      ImageView hiResPlayerCardImage = ViewBindings.findChildViewById(rootView, id);
      if (hiResPlayerCardImage == null) {
        break missingId;
      }

      id = R.id.player_activity_player_basic_info;
      // Like every lookup below, findChildViewById returns null when no view under rootView has
      // this id, and that is what each break test catches.
      FontTextView playerActivityPlayerBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerBasicInfo == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_age;
      FontTextView playerActivityPlayerCardAge = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardAge == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_birthday;
      FontTextView playerActivityPlayerCardBirthday = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardBirthday == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_college;
      // findChildViewById is generic, so the view's class is checked only by this assignment. A
      // view under this id that is not an AutoResizeFontTextView causes a ClassCastException here
      // rather than a null.
      AutoResizeFontTextView playerActivityPlayerCardCollege = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardCollege == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_experience;
      FontTextView playerActivityPlayerCardExperience = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardExperience == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_heading_five;
      FontTextView playerActivityPlayerCardHeadingFive = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardHeadingFive == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_heading_four;
      FontTextView playerActivityPlayerCardHeadingFour = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardHeadingFour == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_heading_one;
      FontTextView playerActivityPlayerCardHeadingOne = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardHeadingOne == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_heading_six;
      FontTextView playerActivityPlayerCardHeadingSix = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardHeadingSix == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_heading_three;
      FontTextView playerActivityPlayerCardHeadingThree = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardHeadingThree == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_heading_two;
      FontTextView playerActivityPlayerCardHeadingTwo = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardHeadingTwo == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_image;
      ImageView playerActivityPlayerCardImage = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardImage == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_name;
      FontTextView playerActivityPlayerCardName = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardName == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_social_links;
      LinearLayout playerActivityPlayerCardSocialLinks = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardSocialLinks == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_stat_five;
      FontTextView playerActivityPlayerCardStatFive = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardStatFive == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_stat_four;
      FontTextView playerActivityPlayerCardStatFour = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardStatFour == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_stat_one;
      FontTextView playerActivityPlayerCardStatOne = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardStatOne == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_stat_six;
      FontTextView playerActivityPlayerCardStatSix = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardStatSix == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_stat_three;
      FontTextView playerActivityPlayerCardStatThree = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardStatThree == null) {
        break missingId;
      }

      id = R.id.player_activity_player_card_stat_two;
      FontTextView playerActivityPlayerCardStatTwo = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityPlayerCardStatTwo == null) {
        break missingId;
      }

      id = R.id.player_activity_related_media_button;
      FontTextView playerActivityRelatedMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityRelatedMediaButton == null) {
        break missingId;
      }

      // Last lookup. No binding object exists until this one passes, so a failure at any step
      // leaves nothing half-built.
      id = R.id.player_activity_related_media_button_frame;
      FrameLayout playerActivityRelatedMediaButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityRelatedMediaButtonFrame == null) {
        break missingId;
      }

      // The root cast happens after all children are found. A root that is not a CardView throws
      // ClassCastException even when every child is present.
      return new PlayerActivityPlayerCardBinding((CardView) rootView, hiResPlayerCardImage,
          playerActivityPlayerBasicInfo, playerActivityPlayerCardAge, playerActivityPlayerCardBirthday,
          playerActivityPlayerCardCollege, playerActivityPlayerCardExperience,
          playerActivityPlayerCardHeadingFive, playerActivityPlayerCardHeadingFour,
          playerActivityPlayerCardHeadingOne, playerActivityPlayerCardHeadingSix,
          playerActivityPlayerCardHeadingThree, playerActivityPlayerCardHeadingTwo,
          playerActivityPlayerCardImage, playerActivityPlayerCardName, playerActivityPlayerCardSocialLinks,
          playerActivityPlayerCardStatFive, playerActivityPlayerCardStatFour,
          playerActivityPlayerCardStatOne, playerActivityPlayerCardStatSix,
          playerActivityPlayerCardStatThree, playerActivityPlayerCardStatTwo,
          playerActivityRelatedMediaButton, playerActivityRelatedMediaButtonFrame);
    }
    // Reached only by a break. getResourceName turns the int id into the full package:type/entry
    // name, for example ending in id/player_activity_related_media_button_frame when only the
    // frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
