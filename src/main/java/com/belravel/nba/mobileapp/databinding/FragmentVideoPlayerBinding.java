/*
 * Binds the fragment_video_player layout: inflate builds it, and bind gathers the Chromecast
 * controls, the IMA video view and its container, the spinner and its frame, and the nested
 * up-next layout. bind takes adContainer from the root itself instead of looking it up, then
 * checks each remaining id in order and throws a NullPointerException naming the first absent one.
 * The up-next view is not stored raw; it is passed to UpNextLayoutBinding.bind, so callers reach
 * it through a nested binding.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.chromecast.ChromeCastVideoControls;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobile.video.ima.ImaVideoView;
import com.belravel.nba.mobileapp.R;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root to FrameLayout for this field rather than
   * searching by id.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ChromeCastVideoControls chromecastVideoControls;

  /**
   * Nested binding built from the view with id up_next_layout_container, rather than the view
   * itself.
   */
  @NonNull
  public final UpNextLayoutBinding upNextLayoutContainer;

  @NonNull
  public final ProgressSpinner videoActivitySpinner;

  @NonNull
  public final RelativeLayout videoActivitySpinnerFrame;

  @NonNull
  public final ImaVideoView videoPlayerVideo;

  @NonNull
  public final FrameLayout videoPlayerVideoContainer;

  private FragmentVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ChromeCastVideoControls chromecastVideoControls,
      @NonNull UpNextLayoutBinding upNextLayoutContainer,
      @NonNull ProgressSpinner videoActivitySpinner,
      @NonNull RelativeLayout videoActivitySpinnerFrame, @NonNull ImaVideoView videoPlayerVideo,
      @NonNull FrameLayout videoPlayerVideoContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.chromecastVideoControls = chromecastVideoControls;
    this.upNextLayoutContainer = upNextLayoutContainer;
    this.videoActivitySpinner = videoActivitySpinner;
    this.videoActivitySpinnerFrame = videoActivitySpinnerFrame;
    this.videoPlayerVideo = videoPlayerVideo;
    this.videoPlayerVideoContainer = videoPlayerVideoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      // There is no id check here, so this step cannot break out; a root that is not a FrameLayout
      // fails here with ClassCastException before any lookup.
      FrameLayout ad_container = (FrameLayout) rootView;

      id = R.id.chromecast_video_controls;
      ChromeCastVideoControls chromecastVideoControls = ViewBindings.findChildViewById(rootView, id);
      if (chromecastVideoControls == null) {
        break missingId;
      }

      id = R.id.up_next_layout_container;
      View upNextLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (upNextLayoutContainer == null) {
        break missingId;
      }
      // Called only once the included view is found and before the spinner and video lookups, so
      // it runs even if a later id turns out to be missing.
      UpNextLayoutBinding binding_upNextLayoutContainer = UpNextLayoutBinding.bind(upNextLayoutContainer);

      id = R.id.video_activity_spinner;
      ProgressSpinner videoActivitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (videoActivitySpinner == null) {
        break missingId;
      }

      id = R.id.video_activity_spinner_frame;
      RelativeLayout videoActivitySpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoActivitySpinnerFrame == null) {
        break missingId;
      }

      id = R.id.video_player_video;
      ImaVideoView videoPlayerVideo = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerVideo == null) {
        break missingId;
      }

      id = R.id.video_player_video_container;
      FrameLayout videoPlayerVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerVideoContainer == null) {
        break missingId;
      }

      // rootView and ad_container are passed as two separate arguments but refer to the same view.
      return new FragmentVideoPlayerBinding((FrameLayout) rootView, ad_container,
          chromecastVideoControls, binding_upNextLayoutContainer, videoActivitySpinner,
          videoActivitySpinnerFrame, videoPlayerVideo, videoPlayerVideoContainer);
    }
    // Example: if video_player_video is missing, id holds R.id.video_player_video here, so the
    // message names it and video_player_video_container is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
