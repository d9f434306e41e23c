/*
 * Starts the camera only once a start request and a live preview surface both exist, whichever
 * comes second triggering it through startIfReady, then tells the overlay the preview's size in
 * the screen's orientation and the camera's facing so graphics line up. stop and release pass
 * through to the camera source.
 */
package com.belravel.nba.mobile.barcodescanner.ui.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera preview. The camera is started once both a start was asked for and the
 * preview surface exists.
 */
public class CameraSourcePreview extends ViewGroup {
	private static final String TAG = "CameraSourcePreview";

	private final SurfaceView mSurfaceView;
	private boolean mStartRequested;
	private boolean mSurfaceAvailable;
	private CameraSource mCameraSource;
	private GraphicOverlay<?> mOverlay;

	public CameraSourcePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceView = new SurfaceView(context);
		mSurfaceView.getHolder().addCallback(new SurfaceCallback());
		addView(mSurfaceView);
	}

	public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
		mCameraSource = cameraSource;
		mOverlay = overlay;
		// The flag keeps the request until the surface exists; if it already does, the camera
		// starts now.
		mStartRequested = true;
		startIfReady();
	}

	public void stop() {
		if (mCameraSource != null) {
			mCameraSource.stop();
		}
	}

	public void release() {
		if (mCameraSource != null) {
			mCameraSource.release();
			mCameraSource = null;
		}
	}

	private void startIfReady() throws IOException {
		if (mStartRequested && mSurfaceAvailable) {
			mCameraSource.start(mSurfaceView.getHolder());
			int width = mCameraSource.getPreviewWidth();
			int height = mCameraSource.getPreviewHeight();
			// The preview is rotated to the display, so in portrait its width is the shorter side.
			if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// A 1024×768 preview in portrait gives the overlay 768 wide and 1024 high; in
				// landscape it gets 1024×768.
				mOverlay.setCameraInfo(Math.min(width, height), Math.max(width, height), mCameraSource.getCameraFacing());
			} else {
				mOverlay.setCameraInfo(Math.max(width, height), Math.min(width, height), mCameraSource.getCameraFacing());
			}
			// Cleared after starting so a later surfaceCreated does not start it again until start
			// is called anew.
			mStartRequested = false;
		}
	}

	private class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder surface) {
			mSurfaceAvailable = true;
			try {
				startIfReady();
			} catch (IOException e) {
				Log.e(TAG, "Could not start camera source.", e);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surface) {
			// Only the flag changes; the camera keeps running until stop is called.
			mSurfaceAvailable = false;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The surface fills the whole view from its top-left corner.
		mSurfaceView.layout(0, 0, right - left, bottom - top);
	}
}
