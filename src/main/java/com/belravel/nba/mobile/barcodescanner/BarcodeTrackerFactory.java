package com.belravel.nba.mobile.barcodescanner;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.belravel.nba.mobile.barcodescanner.ui.camera.GraphicOverlay;

/**
 * Makes a tracker for each barcode the detector finds. The tracker shows the barcode as a
 * {@link BarcodeGraphic} while it is in view and tells the listener (if any) when it first appears.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
	private final GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
	private final BarcodeUpdateListener mListener;

	public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> graphicOverlay, BarcodeUpdateListener listener) {
		mGraphicOverlay = graphicOverlay;
		mListener = listener;
	}

	@Override
	public Tracker<Barcode> create(Barcode barcode) {
		return new BarcodeGraphicTracker(new BarcodeGraphic(mGraphicOverlay));
	}

	private class BarcodeGraphicTracker extends Tracker<Barcode> {
		private final BarcodeGraphic mGraphic;

		BarcodeGraphicTracker(BarcodeGraphic graphic) {
			mGraphic = graphic;
		}

		@Override
		public void onNewItem(int id, Barcode item) {
			mGraphic.updateItem(item);
			mGraphicOverlay.add(mGraphic);
			if (mListener != null) {
				mListener.barcodeReceived(item);
			}
		}

		@Override
		public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
			mGraphicOverlay.add(mGraphic);
			mGraphic.updateItem(item);
		}

		@Override
		public void onMissing(Detector.Detections<Barcode> detections) {
			mGraphicOverlay.remove(mGraphic);
		}

		@Override
		public void onDone() {
			mGraphicOverlay.remove(mGraphic);
		}
	}
}
