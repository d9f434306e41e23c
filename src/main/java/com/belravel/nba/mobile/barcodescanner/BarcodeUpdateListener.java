package com.belravel.nba.mobile.barcodescanner;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Told about each new barcode that the camera sees.
 */
public interface BarcodeUpdateListener {
	void barcodeReceived(Barcode item);
}
