/*
 * Drives the barcode scanner activity under Robolectric with a shadow back camera. start launches
 * the activity, optionally granting the camera permission and setting one boolean extra. camera()
 * brings up the preview surface so the activity's camera source opens the camera, show feeds it a
 * generated QR frame, and tap, pinch or the title-bar icon act on the result. The helpers share
 * the activity field, so start must run before camera, and camera before show. Results are read
 * from the activity's result code and intent, its shown dialogs and its mCameraSource field,
 * reached by reflection.
 */
package com.belravel.nba.mobile.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belravel.nba.mobileapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerActivityTest {

    /**
     * Application context, used both to grant permissions through its shadow and to build the
     * launch intent.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Set by start and read by every other helper, so it is null until start runs.
     */
    private BarcodeScannerActivity activity;

    @Before
    public void setUp() {
        // Registers camera 0 as back-facing and mounted at 90 degrees, so Camera.open(0) finds it.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0); // the device's camera also offers torch and continuous focus
        // The supported flash and focus lists are written through a camera that is released right
        // away, leaving camera 0 free for the activity to open.
        camera.getParameters().set("flash-mode-values", "off,torch");
        camera.getParameters().set("focus-mode-values", "auto,continuous-picture");
        camera.release();
    }

    /**
     * granted only adds CAMERA and never revokes it; a non-null extra is put as a true boolean,
     * e.g. BarcodeScannerActivity.UseFlash. setup() runs create, start and resume, so any
     * permission dialog is already shown when this returns.
     */
    private void start(boolean granted, String extra) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent intent = new Intent(app, BarcodeScannerActivity.class);
        if (extra != null) {
            intent.putExtra(extra, true);
        }
        activity = Robolectric.buildActivity(BarcodeScannerActivity.class, intent).setup().get();
    }

    /** The preview surface comes up (the device's part): the camera opens and previews. */
    private Camera camera() {
        // The preview container's first child is cast to the SurfaceView; no real surface is
        // created under Robolectric, so every registered surfaceCreated callback is called here by
        // hand.
        SurfaceView surface = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.barcode_scanner_preview)).getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the camera held by the activity's camera source by reflection; it stays null if
        // the source never opened one.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mCameraSource"), "mCamera");
    }

    /** The camera sees a QR code holding value; waits until the overlay shows it. */
    private void show(Camera camera, String value) throws Exception {
        // The 640x480 matrix matches the 640-wide preview size the first test asserts, so one
        // module maps to one frame pixel.
        BitMatrix matrix = new QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, 640, 480);
        // An NV21 frame is a full luma plane plus a half-size interleaved chroma plane: 640*480 =
        // 307200 plus 153600 gives 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 is neutral chroma, so the frame is grey-scale; only the luma bytes are overwritten
        // below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Dark modules become luma 0 and light ones 255, written row by row from the
                // top-left.
                nv21[y * 640 + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The result arrives asynchronously, so the loop below polls every 10 ms, up to about 10
        // seconds, until the overlay holds a graphic.
        shadowOf(camera).invokePreviewCallback(nv21);
        for (int i = 0; i < 1000 && activity.mGraphicOverlay.getFirstGraphic() == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(activity.mGraphicOverlay.getFirstGraphic());
    }

    /**
     * A down and an up 50 ms apart at one point make a single tap; the main looper then advances
     * one second so work posted by the tap, such as finishing with a result, runs.
     */
    private void tap() {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Sends a two-finger spread: the second pointer starts 100 px right of the first and moves out
     * to 400 and then 800 px.
     */
    private void pinch() {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, so
        // POINTER_DOWN and POINTER_UP refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | second};
        // Horizontal gap for each event; the leading 0 is never read because the ACTION_DOWN event
        // carries only one pointer.
        float[] spans = {0, 100, 400, 800, 800};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 100;
            at[1].x = 100 + spans[i];
            at[0].y = at[1].y = 100;
            // The pointer count is 1 for the first event and 2 afterwards, and event times step 20
            // ms apart.
            activity.onTouchEvent(MotionEvent.obtain(now, now + 20 * i, actions[i], i == 0 ? 1 : 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void grantedCameraScansAndTapReturnsTheBarcode() throws Exception {
        start(true, null);
        Camera camera = camera();
        Camera.Parameters parameters = camera.getParameters();
        // The 640 preview width and continuous-picture focus come from what the activity picks out
        // of the parameters set in setUp.
        assertEquals(640, parameters.getPreviewSize().width);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, parameters.getFocusMode());
        show(camera, "PKG-123");
        // The tap lands while a graphic is shown, so the activity finishes with SUCCESS and the
        // value under the "Barcode" extra.
        tap();
        assertTrue(activity.isFinishing());
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(activity).getResultCode());
        assertEquals("PKG-123", shadowOf(activity).getResultIntent().getStringExtra("Barcode"));
    }

    @Test
    public void tapWithoutBarcodeDoesNothing() {
        start(true, null);
        camera();
        // No frame is fed, so the overlay stays empty and the tap must not finish the activity.
        tap();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void asksForCameraAndBuildsTheSourceOnlyWhenGranted() {
        // Makes the activity show its rationale dialog instead of requesting the permission at
        // once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        start(false, BarcodeScannerActivity.UseFlash);
        // the rationale, then (on resume) Play services' error dialog: the camera start is still tried
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Camera access is required to take a picture.",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // No request is made until the rationale's positive button is clicked and the looper
        // idles.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 1 is the one the permission results below are delivered with.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // while the answer is pending, the flash button and a pinch find no camera source
        activity.titlebar.getRightIcon().performClick();
        pinch();
        String[] camera = {Manifest.permission.CAMERA};
        // A denied result leaves mCameraSource null; the granted result that follows builds it, so
        // the order of these two calls matters.
        activity.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ReflectionHelpers.getField(activity, "mCameraSource"));
        activity.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(ReflectionHelpers.getField(activity, "mCameraSource"));
    }

    @Test
    public void autoSelectReturnsTheBarcodeAfterTwoSeconds() throws Exception {
        start(true, BarcodeScannerActivity.AutoSelect);
        show(camera(), "PKG-456");
        // the tracker tells the activity after it draws the graphic: wait until the 2-second result is posted
        long shown = SystemClock.uptimeMillis();
        // Polls until the last task scheduled on the main looper is at least 2000 ms after the
        // graphic was seen, e.g. seen at 5000 waits for a task at 7000 or later.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() < shown + 2000; i++) {
            Thread.sleep(10);
        }
        // 1900 ms falls short of the 2-second delay, so the activity must still be running; 200 ms
        // more passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        assertEquals("PKG-456", shadowOf(activity).getResultIntent().getStringExtra("Barcode"));
    }

    @Test
    public void flashButtonTogglesTheTorch() {
        start(true, BarcodeScannerActivity.UseFlash);
        Camera camera = camera();
        // With UseFlash the torch is on as soon as the camera opens.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // The mode is checked after each of two clicks: still torch after the first, off after the
        // second.
        activity.titlebar.getRightIcon().performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        activity.titlebar.getRightIcon().performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }
}
