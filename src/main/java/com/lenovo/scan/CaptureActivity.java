/*
 * The camera follows the surface: onResume opens it at once when a surface already exists, and
 * otherwise waits for surfaceCreated; onPause quits the decode thread and releases the camera.
 * Frames flow one at a time: requestFrame arms a one-shot preview callback, onPreviewFrame posts
 * the bytes to the decode thread, and the reply to the handler either arms the next frame at once
 * or reports the code and arms it after two seconds.
 */
package com.lenovo.scan;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.lenovo.scan.zxing.decode.DecodeThread;
import com.lenovo.scan.zxing.view.ViewfinderView;

import java.util.List;

/**
 * Camera scanner: shows the preview with a viewfinder, hands preview frames to a decode thread one
 * at a time and calls handleResult(text, format name) for each decoded code. The subclass supplies
 * the header view (getLayoutView) and may set flashIbtn there to get a torch toggle.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Pause after a successful decode before the next frame is requested, so a code held in view
     * is not reported again at once.
     */
    private static final long RESTART_DELAY = 2000L;
    protected ImageView flashIbtn;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    private Camera camera;
    private DecodeThread decodeThread;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether it can
     * open the camera itself.
     */
    private boolean hasSurface;
    private boolean flashOn;
    private SoundPool soundPool;
    private int beepId;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the activity on the main thread, so replies from the
            // decode thread, handleResult and the camera calls run there.
            if (msg.what == R.id.decode_succeeded) {
                Result result = (Result) msg.obj;
                playBeepAndVibrate();
                handleResult(result.getText(), result.getBarcodeFormat().toString());
                // A subclass that finishes inside handleResult ends the loop here; otherwise
                // scanning resumes after RESTART_DELAY.
                if (!isFinishing()) {
                    sendEmptyMessageDelayed(R.id.restart_preview, RESTART_DELAY);
                }
            } else if (msg.what == R.id.decode_failed || msg.what == R.id.restart_preview) {
                // A failed frame re-arms at once, so decoding runs back to back with at most one
                // frame in flight.
                requestFrame();
            }
        }
    };

    public abstract View getLayoutView();

    protected abstract void handleResult(String resultString, String barCodeString);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_camera);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // flashIbtn has to be assigned by the time getLayoutView returns, because the check below
        // runs right after it.
        View header = getLayoutView();
        if (header != null) {
            addContentView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (flashIbtn != null) {
            flashIbtn.setImageResource(R.drawable.ic_flash_off_white_24dp);
            flashIbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFlash(!flashOn);
                }
            });
        }
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        beepId = soundPool.load(this, R.raw.beep, 1);
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        // When the surface still exists from before a pause the camera is reopened directly;
        // otherwise this activity registers for surface callbacks.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        if (decodeThread != null) {
            // Quitting goes through the thread's queue, so a frame queued ahead of it is still
            // decoded; its reply then finds camera null and requestFrame does nothing.
            decodeThread.getHandler().sendEmptyMessage(R.id.quit);
            decodeThread = null;
        }
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Reset so that the next tap on the flash button turns the torch on.
        flashOn = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder holder) {
        // Keeps a second open from happening when both onResume and surfaceCreated reach this
        // method.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Only the on-screen preview is turned a quarter for portrait; frame bytes stay in
            // sensor orientation and DecodeThread rotates them itself.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // If opening or setup fails, the camera is released and no decode thread starts, so
            // the screen shows a toast and does not scan.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            Toast.makeText(this, R.string.scan_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        decodeThread = new DecodeThread(handler);
        requestFrame();
    }

    private void requestFrame() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Once onPause has dropped the decode thread, a late frame is ignored.
        if (decodeThread != null && data != null) {
            decodeThread.getHandler().obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
        }
    }

    private void setFlash(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        // The flag and icon change only after setParameters returns, so they follow what the
        // camera accepted.
        flashOn = on;
        flashIbtn.setImageResource(on ? R.drawable.ic_flash_on_white_24dp : R.drawable.ic_flash_off_white_24dp);
    }

    private void playBeepAndVibrate() {
        soundPool.play(beepId, 1f, 1f, 0, 0, 1f);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200L);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released in onPause, not here; the next onResume then waits for a new
        // surface.
        hasSurface = false;
    }
}
