/*
 * Starts itself in the constructor and binds its handler to its own looper, so getHandler works as
 * soon as construction returns. Each decode message rotates the frame and runs the zxing reader
 * over the luminance plane, posting its reply to the result handler.
 */
package com.lenovo.scan.zxing.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lenovo.scan.R;

/** Decodes preview frames (what decode, obj=NV21 bytes, arg1=width, arg2=height) off the main
 * thread and answers the result handler with decode_succeeded (obj=Result) or decode_failed. */
public class DecodeThread extends HandlerThread {
    private final Handler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private Handler handler;

    public DecodeThread(Handler resultHandler) {
        super("decode");
        this.resultHandler = resultHandler;
        start();
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == R.id.quit) {
                    // quit drops any messages still queued behind this one.
                    Looper.myLooper().quit();
                }
            }
        };
    }

    public Handler getHandler() {
        return handler;
    }

    private void decode(byte[] data, int width, int height) {
        // The screen is portrait and the sensor landscape: turn the luminance plane a quarter.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) lands at row x, column height-1-y of an image height pixels wide, a
                // clockwise quarter turn; in a 4x2 frame, (0,0) goes to index 1 and (3,1) to index
                // 6. Only the first width*height bytes, the Y plane, are read.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Result result = null;
        try {
            // Width and height are swapped to describe the rotated image, and the crop covers all
            // of it without mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // reset clears the state that decodeWithState keeps, whether or not the frame decoded.
            reader.reset();
        }
        if (result != null) {
            Message.obtain(resultHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
