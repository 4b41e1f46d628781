package com.ralvalor;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/** The device's camera under Robolectric: a test hands it frames holding a QR code. */
@SuppressWarnings("deprecation")
@Implements(Camera.class)
public class FeedableCamera extends ShadowCamera {
    /**
     * Holds the camera most recently opened. showQr needs open() to have run first, because before
     * that this is null.
     */
    private static Camera opened;

    @Implementation
    protected static Camera open() {
        opened = ShadowCamera.open();
        return opened;
    }

    /** Feeds one NV21 preview frame showing {@code text} as a QR code to the camera that is open. */
    public static void showQr(String text) throws WriterException {
        Camera.Size size = opened.getParameters().getPreviewSize();
        // Encoded at the preview size, so the matrix and the frame have the same width and height.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is width*height luma bytes followed by half as many chroma bytes. At 640x480 that
        // is 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame is grey. The luma plane is overwritten below.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Writes only the luma plane: dark modules become 0 and light ones 255.
                frame[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        ((FeedableCamera) Shadow.extract(opened)).invokePreviewCallback(frame);
    }
}
