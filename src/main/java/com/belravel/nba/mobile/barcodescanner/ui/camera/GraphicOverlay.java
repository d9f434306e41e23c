package com.belravel.nba.mobile.barcodescanner.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A view drawn over the camera preview that shows graphics for what the detector finds. Graphics
 * use the camera preview's coordinates; the overlay scales them to the view (and mirrors them for
 * the front camera).
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
	private final Object mLock = new Object();
	private final Set<T> mGraphics = new LinkedHashSet<>();
	private int mPreviewWidth;
	private int mPreviewHeight;
	private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

	/**
	 * One item drawn on the overlay.
	 */
	public abstract static class Graphic {
		private final GraphicOverlay<?> mOverlay;

		public Graphic(GraphicOverlay<?> overlay) {
			mOverlay = overlay;
		}

		public abstract void draw(Canvas canvas);

		/** Maps a rectangle in preview coordinates to view coordinates. */
		public RectF translateRect(RectF rect) {
			return mOverlay.translateRect(rect);
		}

		public void postInvalidate() {
			mOverlay.postInvalidate();
		}
	}

	public GraphicOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void add(T graphic) {
		synchronized (mLock) {
			mGraphics.add(graphic);
		}
		postInvalidate();
	}

	public void remove(T graphic) {
		synchronized (mLock) {
			mGraphics.remove(graphic);
		}
		postInvalidate();
	}

	public T getFirstGraphic() {
		synchronized (mLock) {
			return mGraphics.isEmpty() ? null : mGraphics.iterator().next();
		}
	}

	public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
		synchronized (mLock) {
			mPreviewWidth = previewWidth;
			mPreviewHeight = previewHeight;
			mFacing = facing;
		}
		postInvalidate();
	}

	RectF translateRect(RectF rect) {
		float scaleX = mPreviewWidth > 0 ? (float) getWidth() / mPreviewWidth : 1.0f;
		float scaleY = mPreviewHeight > 0 ? (float) getHeight() / mPreviewHeight : 1.0f;
		RectF mapped = new RectF(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY);
		if (mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			float left = getWidth() - mapped.right;
			mapped.right = getWidth() - mapped.left;
			mapped.left = left;
		}
		return mapped;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (mLock) {
			for (T graphic : mGraphics) {
				graphic.draw(canvas);
			}
		}
	}
}
