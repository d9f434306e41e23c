/*
 * Stand-in for the view binding that the Storyteller SDK's build generates for its layout
 * storyteller_activity_pager (com.torsano.databinding.StorytellerActivityPagerBinding).
 */
package com.torsano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torsano.R;

public final class StorytellerActivityPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button storytellerClipFragmentSearchBtn;

  @NonNull
  public final LinearLayout storytellerClipsPagerHeaderGroup;

  @NonNull
  public final ViewPager2 storytellerStoryPager;

  @NonNull
  public final FrameLayout storytellerStoryPagerContainer;

  @NonNull
  public final ImageView storytellerStoryPagerPlaceholder;

  @NonNull
  public final ProgressBar storytellerStoryPagerProgressBar;

  /**
   * Uses findViewById with no check, so a missing view leaves a null field; a generated binding
   * throws NullPointerException naming the missing id.
   */
  private StorytellerActivityPagerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.storytellerClipFragmentSearchBtn = rootView.findViewById(R.id.storyteller_clip_fragment_search_btn);
    this.storytellerClipsPagerHeaderGroup = rootView.findViewById(R.id.storyteller_clips_pager_header_group);
    this.storytellerStoryPager = rootView.findViewById(R.id.storyteller_story_pager);
    this.storytellerStoryPagerContainer = rootView.findViewById(R.id.storyteller_story_pager_container);
    this.storytellerStoryPagerPlaceholder = rootView.findViewById(R.id.storyteller_story_pager_placeholder);
    this.storytellerStoryPagerProgressBar = rootView.findViewById(R.id.storyteller_story_pager_progress_bar);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorytellerActivityPagerBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.storyteller_activity_pager, null, false);
    return new StorytellerActivityPagerBinding((FrameLayout) root);
  }
}
