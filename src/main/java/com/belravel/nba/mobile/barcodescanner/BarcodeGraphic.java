/*
 * Holds the latest detection of one barcode and paints it on the overlay: updateItem swaps in a
 * new detection and asks for a redraw, and draw maps the barcode's box from preview to view
 * coordinates and paints it with its raw value.
 */
package com.belravel.nba.mobile.barcodescanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;
import com.belravel.nba.mobile.barcodescanner.ui.camera.GraphicOverlay;

/**
 * Draws one tracked barcode on the overlay: a box around it and its value.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
	private final Paint mRectPaint = new Paint();
	private final Paint mTextPaint = new Paint();
	/**
	 * Volatile because updateItem is called from the tracker callbacks while draw runs during the
	 * overlay's drawing, so each read sees the latest write.
	 */
	private volatile Barcode mBarcode;

	BarcodeGraphic(GraphicOverlay<BarcodeGraphic> overlay) {
		super(overlay);
		mRectPaint.setColor(Color.GREEN);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setStrokeWidth(4.0f);
		mTextPaint.setColor(Color.GREEN);
		mTextPaint.setTextSize(36.0f);
	}

	public Barcode getBarcode() {
		return mBarcode;
	}

	void updateItem(Barcode barcode) {
		mBarcode = barcode;
		postInvalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		// Read once into a local so the null check and the drawing use the same barcode even if
		// updateItem replaces it meanwhile.
		Barcode barcode = mBarcode;
		if (barcode == null) {
			return;
		}
		RectF rect = translateRect(new RectF(barcode.getBoundingBox()));
		canvas.drawRect(rect, mRectPaint);
		// The text's baseline sits on the box's lower edge, starting at its left side.
		canvas.drawText(barcode.rawValue, rect.left, rect.bottom, mTextPaint);
	}
}
