/*
 * Stand-in for the device camera's preview frames (the camera is the device, not rebuilt here):
 * a frame in the camera's default format (NV21: its luminance plane, then the colour samples)
 * showing a QR code of the given text, which zxing draws; or one showing nothing.
 */
package stub.host;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

public class CameraFrames {

    /**
     * A width x height frame with the text's QR code in its middle (null text: an empty frame).
     */
    public static byte[] frame(String text, int width, int height) throws Exception {
        byte[] frame = new byte[width * height * 3 / 2];
        // Chroma bytes get 200 too, not the neutral 128 that a grey scene gives a real NV21 frame.
        Arrays.fill(frame, (byte) 200);
        if (text != null) {
            int side = Math.min(width, height) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    frame[(top + y) * width + left + x] = code.get(x, y) ? (byte) 10 : (byte) 245;
                }
            }
        }
        return frame;
    }
}
