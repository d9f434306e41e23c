package com.belravel.nba.mobile.barcodescanner;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.barcodescanner.ui.camera.CameraSource;
import com.belravel.nba.mobile.barcodescanner.ui.camera.CameraSourcePreview;
import com.belravel.nba.mobile.barcodescanner.ui.camera.GraphicOverlay;
import com.belravel.nba.mobileapp.R;

import java.io.IOException;

/**
 * Scans barcodes with the back camera. It returns the raw value under the "Barcode" extra with
 * result CommonStatusCodes.SUCCESS. That happens on a tap, or after 2 seconds when auto select is
 * on.
 */
public class BarcodeScannerActivity extends YinzMenuActivity implements BarcodeUpdateListener, ActivityCompat.OnRequestPermissionsResultCallback {
	private boolean autoSelect;
	public static final int BARCODE_SCAN_REQUEST_CODE = 9002;
	private static final String TAG = "Barcode-reader";
	// intent request code to handle updating play services if needed.
	private static final int RC_HANDLE_GMS = 9001;
	private static final int RC_HANDLE_CAMERA_PERM = 2;
	private static final int CAMERA_PERMISSION_REQUEST_CODE=1;
	// constants used to pass extra data in the intent
	public static final String AutoFocus = "AutoFocus";
	public static final String UseFlash = "UseFlash";
	public static final String AutoSelect = "Auto Select";
	public static final String BarcodeString = "Barcode";
	public static final String CodeParameter = "y_code=";
	private boolean autoFocus;

	private boolean useFlash;

	private boolean flashToggle = false;
	CameraSourcePreview mPreview;
	GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
	private String title;
	private CameraSource mCameraSource;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;

	private void bind(Activity context) {
		mPreview = context.findViewById(R.id.barcode_scanner_preview);
		mGraphicOverlay = context.findViewById(R.id.barcode_scanner_graphic_overlay);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// read parameters from the intent used to launch the activity.
		autoFocus = getIntent().getBooleanExtra(AutoFocus, true);
		// Defaults are autofocus on, flash off and auto select off. These fields are read by
		// populateViews and populateTitlebar.
		useFlash = getIntent().getBooleanExtra(UseFlash, false);
		autoSelect = getIntent().getBooleanExtra(AutoSelect, false);
		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(this, new CaptureGestureListener());
		scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.barcode_capture);
		bind(this);
		// Check for the camera permission before accessing the camera.  If the
		// permission is not granted yet, request permission.
		int rc = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
		// Without permission, no camera source is made here. It is created in
		// onRequestPermissionsResult once the grant arrives.
		if (rc != PackageManager.PERMISSION_GRANTED) {
			if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
				AlertDialog alert = new AlertDialog.Builder(this)
						.setMessage("Camera access is required to take a picture.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
							}
						})
						.create();
				alert.show();
			} else {
				requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
			}
		} else {
			// The source is built once. startCameraSource skips starting while it is null.
			if(mCameraSource==null){
				createCameraSource(autoFocus, useFlash);
			}
		}
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle(R.string.barcode_scanner_title);
		if (useFlash) {
			titlebar.setRightIconButton(R.drawable.icon_sonic_notify, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// XOR flips the flag. When it is off, null is passed as the flash mode. Without a
					// camera source yet, the tap is ignored.
					if (mCameraSource != null) {
						flashToggle ^= true;
						mCameraSource.setFlashMode(flashToggle ? Camera.Parameters.FLASH_MODE_TORCH : null);
					}
				}
			}, BaseConfig.RESOURCE_VERSION);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Both detectors are run before combining the results, so the tap detector still sees
		// every event while a pinch is in progress.
		boolean scaleHandled = scaleGestureDetector.onTouchEvent(e);

		boolean tapHandled = gestureDetector.onTouchEvent(e);

		return scaleHandled || tapHandled || super.onTouchEvent(e);
	}

	private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
		}
	}

	private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener{

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Returning false makes the detector keep accumulating, so getScaleFactor in
			// onScaleEnd covers the whole pinch. Zoom is applied once, when the pinch ends.
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (mCameraSource != null) {
				mCameraSource.doZoom(detector.getScaleFactor());
			}
		}
	}

	/**
	 * Creates the camera.  Note that this uses a higher resolution in comparison
	 * to other detection examples to enable the barcode detector to detect small barcodes
	 * at long distances.
	 */
	private void createCameraSource(boolean autoFocus, boolean useFlash) {
		Context context = getApplicationContext();
		// A barcode detector is created to track barcodes.  An associated multi-processor instance
		// is set to receive the barcode detection results, track the barcodes, and maintain
		// graphics for each barcode on screen.  The factory is used by the multi-processor to
		// create a separate tracker instance for each barcode.
		BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
		// The listener is passed only in auto-select mode; otherwise null.
		BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, autoSelect?this:null);
		barcodeDetector.setProcessor(
				new MultiProcessor.Builder<>(barcodeFactory).build());
		if (!barcodeDetector.isOperational()) {
			// Note: The first time that an app using the barcode or face API is installed on a
			// device, GMS will download a native libraries to the device in order to do detection.
			// Usually this completes before the app is run for the first time.  But if that
			// download has not yet completed, then the above call will not detect any barcodes
			// and/or faces.
			//
			// isOperational() can be used to check if the required native libraries are currently
			// available.  The detectors will automatically become operational once the library
			// downloads complete on device.
			Log.w(TAG, "Detector dependencies are not yet available.");
			ContextCompat.registerReceiver(this, null, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW), ContextCompat.RECEIVER_NOT_EXPORTED);
		}

		// A large preview, 1600x1024 at 15 fps, helps small or distant barcodes. A null focus or
		// flash mode is passed when that option is off.
		mCameraSource =
				new CameraSource.Builder(getApplicationContext(), barcodeDetector)
						.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
						.setRequestedPreviewSize(1600, 1024)
						.setRequestedFps(15.0f)
						.setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
						.setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
						.build();
	}

	/**
	 * Restarts the camera.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startCameraSource();
	}

	/**
	 * Stops the camera.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mPreview != null) {
			mPreview.stop();
		}
	}

	/**
	 * Releases the resources associated with the camera source, the associated detectors, and the
	 * rest of the processing pipeline.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPreview != null) {
			mPreview.release();
		}
	}


	/**
	 * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
	 * (e.g., because onResume was called before the camera source was created), this will be called
	 * again when the camera source is created.
	 */
	private void startCameraSource() throws SecurityException {
		// check that the device has play services available.
		int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
				getApplicationContext());
		// The error dialog does not stop the method. The camera start below is still attempted.
		if (code != ConnectionResult.SUCCESS) {
			Dialog dlg =
					GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
			dlg.show();
		}

		// mCameraSource is null before permission is granted, and after a failed start. Nulling it
		// on IOException means later onResume calls skip starting until a new source is created.
		if (mCameraSource != null) {
			try {
				mPreview.start(mCameraSource, mGraphicOverlay);
			} catch (IOException e) {
				Log.e(TAG, "Unable to start camera source.", e);
				mCameraSource.release();
				mCameraSource = null;
			}
		}
	}

	/**
	 * onTap returns the tapped barcode result to the calling Activity.
	 *
	 * @param rawX - the raw position of the tap
	 * @param rawY - the raw position of the tap.
	 * @return true if the activity is ending.
	 */
	private boolean onTap(float rawX, float rawY) {
		// Use the first barcode shown on the overlay.
		Barcode best = null;

		// The tap position is not used. The first overlay graphic is taken wherever the tap lands.
		BarcodeGraphic graphic = mGraphicOverlay.getFirstGraphic();
		if (graphic != null) {
			best = graphic.getBarcode();
			if (best == null) {
				Log.d(TAG, "barcode data is null");
			} else {
				Intent data = new Intent();
				data.putExtra(BarcodeString, best.rawValue);
				setResult(CommonStatusCodes.SUCCESS, data);
				finish();
			}
		} else {
			Log.d(TAG, "no barcode detected");
		}
		// True only when a barcode was returned and finish() was called.
		return best != null;
	}

	@Override
	public void barcodeReceived(final Barcode item) {
		// Does nothing unless auto select is on.
		if(autoSelect){
			// adding a 2 second delay to remove double scans and allow the animation to show while barcode is highlighted
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent data = new Intent();
					data.putExtra(BarcodeString, item.rawValue);
					setResult(CommonStatusCodes.SUCCESS, data);
					finish();
			}}, 2000);
		}
	}

	/**
	 * Callback for the result from requesting permissions. This method
	 * is invoked for every call on {@link #requestPermissions(String[], int)}.
	 * <p>
	 * <strong>Note:</strong> It is possible that the permissions request interaction
	 * with the user is interrupted. In this case you will receive empty permissions
	 * and results arrays which should be treated as a cancellation.
	 * </p>
	 *
	 * @param requestCode The request code passed in {@link #requestPermissions(String[], int)}.
	 * @param permissions The requested permissions.
	 * @param grantResults The grant results for the corresponding permissions
	 *                     which is either {@link PackageManager#PERMISSION_GRANTED}
	 *                     or {@link PackageManager#PERMISSION_DENIED}.
	 * @see #requestPermissions(String[], int)
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		// Only the camera request is handled. An empty grantResults, as on an interrupted request,
		// counts as not granted. On a denial no camera source is created.
		if (requestCode != CAMERA_PERMISSION_REQUEST_CODE) {
			return;
		}

		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			createCameraSource(autoFocus, useFlash);
			return;
		}
	}
}
