/*
 * Binds the gt_game_center layout, a RelativeLayout root with nine required children: the ad
 * frame, ad image frame and ad ImageView, a fragment container, a score grid, a tab strip, a close
 * Button, and a spinner with its frame. inflate creates the tree and delegates to bind, which also
 * accepts an existing view. bind searches the ids one by one in a fixed order and keeps the
 * current id in a local, so the first absent view can be named in a NullPointerException. Only
 * when all nine are found does it build the binding.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobileapp.R;

public final class GtGameCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout only after all nine lookups
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final FrameLayout adImageFrame;

  @NonNull
  public final ImageView adView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final FrameLayout scoreGrid;

  /**
   * Same id as the tab strip in GameStatsTabSegmentedActivityBinding; each binding's lookup starts
   * from its own root.
   */
  @NonNull
  public final TabLayout tabSegmentedTabs;

  @NonNull
  public final Button yinzMenuActivityAdButtonClose;

  @NonNull
  public final ProgressSpinner yinzMenuActivitySpinner;

  @NonNull
  public final RelativeLayout yinzMenuActivitySpinnerFrame;

  private GtGameCenterBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adFrame,
      @NonNull FrameLayout adImageFrame, @NonNull ImageView adView,
      @NonNull LinearLayout fragmentContainer, @NonNull FrameLayout scoreGrid,
      @NonNull TabLayout tabSegmentedTabs, @NonNull Button yinzMenuActivityAdButtonClose,
      @NonNull ProgressSpinner yinzMenuActivitySpinner,
      @NonNull RelativeLayout yinzMenuActivitySpinnerFrame) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.adImageFrame = adImageFrame;
    this.adView = adView;
    this.fragmentContainer = fragmentContainer;
    this.scoreGrid = scoreGrid;
    this.tabSegmentedTabs = tabSegmentedTabs;
    this.yinzMenuActivityAdButtonClose = yinzMenuActivityAdButtonClose;
    this.yinzMenuActivitySpinner = yinzMenuActivitySpinner;
    this.yinzMenuActivitySpinnerFrame = yinzMenuActivitySpinnerFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtGameCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtGameCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root, not the parent; addView
    // below attaches it only when asked, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.gt_game_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtGameCenterBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.ad_frame;
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.ad_image_frame;
      FrameLayout adImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (adImageFrame == null) {
        break missingId;
      }

      id = R.id.ad_view;
      ImageView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.score_grid;
      FrameLayout scoreGrid = ViewBindings.findChildViewById(rootView, id);
      if (scoreGrid == null) {
        break missingId;
      }

      id = R.id.tab_segmented_tabs;
      TabLayout tabSegmentedTabs = ViewBindings.findChildViewById(rootView, id);
      if (tabSegmentedTabs == null) {
        break missingId;
      }

      // Like the views above, the close button is required; a layout without it makes bind throw
      // rather than leave the field null.
      id = R.id.yinz_menu_activity_ad_button_close;
      Button yinzMenuActivityAdButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityAdButtonClose == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_spinner;
      ProgressSpinner yinzMenuActivitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySpinner == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_spinner_frame;
      RelativeLayout yinzMenuActivitySpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySpinnerFrame == null) {
        break missingId;
      }

      // All nine children were found; a root of any other type fails this cast with
      // ClassCastException.
      return new GtGameCenterBinding((RelativeLayout) rootView, adFrame, adImageFrame, adView,
          fragmentContainer, scoreGrid, tabSegmentedTabs, yinzMenuActivityAdButtonClose,
          yinzMenuActivitySpinner, yinzMenuActivitySpinnerFrame);
    }
    // Example: if every view up to score_grid is found but tab_segmented_tabs is not, id holds
    // R.id.tab_segmented_tabs, its name goes into the message, and the three later ids are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
