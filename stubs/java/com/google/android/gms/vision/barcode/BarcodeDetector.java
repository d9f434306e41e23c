// Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector (play-services-vision), whose
// decoder is a native module of Google Play services that cannot run here. This one decodes the
// frame's luminance with ZXing; the rest of the pipeline (Detector, Frame, MultiProcessor) is the
// real play-services-vision-common.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;

public final class BarcodeDetector extends Detector<Barcode> {
    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        Frame.Metadata metadata = frame.getMetadata();
        ByteBuffer buffer = frame.getGrayscaleImageData();
        byte[] luminance = new byte[buffer.remaining()];
        buffer.get(luminance);
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))));
            ResultPoint[] resultPoints = result.getResultPoints();
            Point[] corners = new Point[resultPoints.length];
            for (int i = 0; i < resultPoints.length; i++) {
                corners[i] = new Point((int) resultPoints[i].getX(), (int) resultPoints[i].getY());
            }
            barcodes.append(result.getText().hashCode(), new Barcode(result.getText(), corners));
        } catch (NotFoundException e) {
            // no barcode in this frame
        } finally {
            reader.reset();
        }
        return barcodes;
    }

    @Override
    public boolean isOperational() {
        // Always true; Play services reports false until its native detector is available.
        return true;
    }
}
