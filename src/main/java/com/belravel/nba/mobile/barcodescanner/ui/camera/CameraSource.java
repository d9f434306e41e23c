/*
 * Opens a camera with the requested facing, picks the supported preview size and frame rate
 * closest to the requested ones, and sets focus, flash and rotation before starting the preview.
 * Each preview frame is wrapped in a detector Frame, tagged with a running id, a timestamp and the
 * rotation from setRotation, and passed to a single-thread executor, while mDetecting lets only
 * one frame be in flight. The Builder fills in settings before start reads them; stop and start
 * can alternate, and release also releases the detector.
 */
package com.belravel.nba.mobile.barcodescanner.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the camera preview and hands its frames to a detector, one at a time on a background
 * thread (frames that come while the detector is busy are dropped).
 */
public class CameraSource {
	private static final String TAG = "CameraSource";

	private final Context mContext;
	private final Detector<?> mDetector;
	/**
	 * True while a frame is queued or being detected; onPreviewFrame sets it and the executor task
	 * clears it in finally.
	 */
	private final AtomicBoolean mDetecting = new AtomicBoolean();
	private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	private int mRequestedWidth = 1024;
	private int mRequestedHeight = 768;
	private float mRequestedFps = 30.0f;
	private String mFocusMode;
	private String mFlashMode;

	private Camera mCamera;
	private ExecutorService mDetectorThread;
	/**
	 * Set by start; the preview size getters and onPreviewFrame read it, so they must not run
	 * before the first start.
	 */
	private Camera.Size mPreviewSize;
	private int mRotation;
	/**
	 * Never reset by stop, so ids keep rising across restarts.
	 */
	private int mFrameId;

	private CameraSource(Context context, Detector<?> detector) {
		mContext = context;
		mDetector = detector;
	}

	public static class Builder {
		private final CameraSource mCameraSource;

		public Builder(Context context, Detector<?> detector) {
			mCameraSource = new CameraSource(context, detector);
		}

		public Builder setFacing(int facing) {
			mCameraSource.mFacing = facing;
			return this;
		}

		public Builder setRequestedPreviewSize(int width, int height) {
			mCameraSource.mRequestedWidth = width;
			mCameraSource.mRequestedHeight = height;
			return this;
		}

		public Builder setRequestedFps(float fps) {
			mCameraSource.mRequestedFps = fps;
			return this;
		}

		/** A null mode leaves the camera's focus mode as it is. */
		public Builder setFocusMode(String mode) {
			mCameraSource.mFocusMode = mode;
			return this;
		}

		/** A null mode leaves the camera's flash mode as it is. */
		public Builder setFlashMode(String mode) {
			mCameraSource.mFlashMode = mode;
			return this;
		}

		public CameraSource build() {
			return mCameraSource;
		}
	}

	/**
	 * Opens the camera and starts its preview on the given surface.
	 */
	public synchronized CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
		// Already running: returns without reopening, so a second call keeps the current camera
		// and settings.
		if (mCamera != null) {
			return this;
		}
		int cameraId = findCamera(mFacing);
		if (cameraId == -1) {
			throw new IOException("Could not find requested camera.");
		}
		Camera camera = Camera.open(cameraId);
		try {
			Camera.Parameters parameters = camera.getParameters();
			mPreviewSize = closestSize(parameters.getSupportedPreviewSizes());
			parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
			int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
			if (fpsRange != null) {
				parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
			}
			parameters.setPreviewFormat(ImageFormat.NV21);
			if (isSupported(parameters.getSupportedFocusModes(), mFocusMode)) {
				parameters.setFocusMode(mFocusMode);
			}
			if (isSupported(parameters.getSupportedFlashModes(), mFlashMode)) {
				parameters.setFlashMode(mFlashMode);
			}
			mRotation = setRotation(camera, parameters, cameraId);
			camera.setParameters(parameters);
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException | RuntimeException e) {
			camera.release();
			throw e;
		}
		// Made before the callback is set, because the first frame's task needs it.
		mDetectorThread = Executors.newSingleThreadExecutor();
		camera.setPreviewCallback(this::onPreviewFrame);
		camera.startPreview();
		// Set last, so the source counts as started only once the preview is running.
		mCamera = camera;
		return this;
	}

	/**
	 * Stops the preview and closes the camera. The source can be started again.
	 */
	public synchronized void stop() {
		if (mCamera == null) {
			return;
		}
		// The callback is cleared before release so no frame arrives for a released camera;
		// shutdown lets a queued detection finish but accepts no new tasks.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
		mDetectorThread.shutdown();
	}

	/**
	 * Stops the camera and releases the detector.
	 */
	public void release() {
		stop();
		mDetector.release();
	}

	/**
	 * Sets the flash mode of the running camera; null turns the flash off.
	 */
	public synchronized void setFlashMode(String mode) {
		// Stored even with no camera so the next start uses it, though there a null mode leaves
		// the flash unchanged instead of turning it off.
		mFlashMode = mode;
		if (mCamera == null) {
			return;
		}
		Camera.Parameters parameters = mCamera.getParameters();
		String flashMode = mode != null ? mode : Camera.Parameters.FLASH_MODE_OFF;
		// A mode the camera does not list is ignored without error.
		if (isSupported(parameters.getSupportedFlashModes(), flashMode)) {
			parameters.setFlashMode(flashMode);
			mCamera.setParameters(parameters);
		}
	}

	/**
	 * Zooms by a pinch's scale factor (above 1 zooms in, below 1 zooms out).
	 */
	public synchronized void doZoom(float scale) {
		if (mCamera == null) {
			return;
		}
		Camera.Parameters parameters = mCamera.getParameters();
		if (!parameters.isZoomSupported()) {
			return;
		}
		// Scales zoom + 1 so zoom 0 can still grow: from 0 with scale 2, round(1 × 2) − 1 = 1;
		// from 9 with scale 1.5, round(15) − 1 = 14, then clamped to 0..getMaxZoom().
		int zoom = Math.round((parameters.getZoom() + 1) * scale) - 1;
		parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), zoom)));
		mCamera.setParameters(parameters);
	}

	public int getPreviewWidth() {
		return mPreviewSize.width;
	}

	public int getPreviewHeight() {
		return mPreviewSize.height;
	}

	public int getCameraFacing() {
		return mFacing;
	}

	private void onPreviewFrame(byte[] data, Camera camera) {
		// Drops the frame while a detection is still running, so the detector never falls behind
		// the preview.
		if (!mDetecting.compareAndSet(false, true)) {
			return;
		}
		// The frame wraps the callback's array as NV21 at the preview size chosen in start.
		final Frame frame = new Frame.Builder()
				.setImageData(ByteBuffer.wrap(data), mPreviewSize.width, mPreviewSize.height, ImageFormat.NV21)
				.setId(mFrameId++)
				.setTimestampMillis(SystemClock.elapsedRealtime())
				.setRotation(mRotation)
				.build();
		mDetectorThread.execute(() -> {
			try {
				mDetector.receiveFrame(frame);
			} catch (RuntimeException e) {
				Log.e(TAG, "Exception thrown from receiver.", e);
			} finally {
				// In finally so a detector exception cannot leave the gate closed and stop all
				// later frames.
				mDetecting.set(false);
			}
		});
	}

	private static int findCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Returns the first camera id with that facing, or -1 when none matches.
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				return id;
			}
		}
		return -1;
	}

	private Camera.Size closestSize(List<Camera.Size> sizes) {
		Camera.Size best = null;
		for (Camera.Size size : sizes) {
			// Strict less-than keeps the earlier size on a tie. With the default 1024×768, 960×720
			// scores 64 + 48 = 112 and beats 1280×720 at 256 + 48 = 304.
			if (best == null || distance(size.width, size.height) < distance(best.width, best.height)) {
				best = size;
			}
		}
		return best;
	}

	private int distance(int width, int height) {
		return Math.abs(width - mRequestedWidth) + Math.abs(height - mRequestedHeight);
	}

	private int[] closestFpsRange(List<int[]> ranges) {
		// Camera fps ranges are frames per second times 1000, so 30 fps becomes 30000; the range
		// [30000, 30000] scores 0 and [15000, 30000] scores 15000.
		int fps = (int) (mRequestedFps * 1000.0f);
		int[] best = null;
		// A null list gives null, and start then leaves the camera's range unset.
		if (ranges != null) {
			for (int[] range : ranges) {
				if (best == null || fpsDistance(range, fps) < fpsDistance(best, fps)) {
					best = range;
				}
			}
		}
		return best;
	}

	private static int fpsDistance(int[] range, int fps) {
		return Math.abs(fps - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) + Math.abs(fps - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
	}

	private static boolean isSupported(List<String> modes, String mode) {
		// False for a null mode or a null mode list, so unset builder modes and cameras without
		// such modes change nothing.
		return mode != null && modes != null && modes.contains(mode);
	}

	/**
	 * Turns the preview to the display's rotation and returns the frames' rotation (in quarter turns).
	 */
	private int setRotation(Camera camera, Camera.Parameters parameters, int cameraId) {
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Display rotation is 0 to 3 quarter turns, so this gives 0, 90, 180 or 270.
		int degrees = 90 * windowManager.getDefaultDisplay().getRotation();
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int angle;
		int displayAngle;
		// The front preview is mirrored, so its display angle is the inverse: orientation 270 at
		// rotation 0 gives angle 270 and display angle 90.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			angle = (info.orientation + degrees) % 360;
			displayAngle = (360 - angle) % 360;
		} else {
			// Back camera example: orientation 90 at display rotation 0 gives 90 for both, and a
			// return of 1.
			angle = (info.orientation - degrees + 360) % 360;
			displayAngle = angle;
		}
		camera.setDisplayOrientation(displayAngle);
		parameters.setRotation(angle);
		return angle / 90;
	}
}
