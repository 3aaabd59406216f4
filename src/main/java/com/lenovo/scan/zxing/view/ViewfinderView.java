/*
 * Geometry is recomputed from the view size each time it is used: frameRect gives the centred
 * square and textRect lies under it, and both drawing and hit testing call them, so they stay in
 * step. onDraw schedules its own next draw every 30 ms and moves the laser each time. Touches are
 * handled here only while a listener is set.
 */
package com.lenovo.scan.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lenovo.scan.R;

/**
 * Draws the scan frame over the camera preview: a dimmed mask, the frame, a moving laser line and a
 * hint. With a TextClickListener set it also draws a tappable text under the hint and reports taps
 * on it.
 */
public class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 30L;
    private static final String HINT = "将二维码/条码放入框内，即可自动扫描";
    private static final String INPUT_TEXT = "手动输入";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int laserTop;
    private TextClickListener textClickListener;
    private boolean textPressed;

    public interface TextClickListener {
        void onClick();
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setTextClickListener(TextClickListener listener) {
        this.textClickListener = listener;
        invalidate();
    }

    private Rect frameRect() {
        // The side is three fifths of the shorter edge; a 1080x1920 view gives side 648, left 216
        // and top 636.
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** Area of the tappable text, under the hint line. */
    private Rect textRect() {
        Rect frame = frameRect();
        // Starts 48 dp under the frame and is 40 dp tall at the frame's width; at density 3 that
        // is 144 px down and 120 px high.
        int top = frame.bottom + (int) (48 * density);
        return new Rect(frame.left, top, frame.right, top + (int) (40 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = frameRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.viewfinder_mask));
        // Four rectangles cover everything outside the frame, so the preview is undimmed only
        // inside it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(getResources().getColor(R.color.viewfinder_frame));
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.viewfinder_laser));
        // The line goes back to the top once it comes within 4 dp of the bottom, or when a resize
        // has left it outside the frame.
        if (laserTop < frame.top || laserTop > frame.bottom - 4 * density) {
            laserTop = frame.top;
        }
        canvas.drawRect(frame.left + 4 * density, laserTop, frame.right - 4 * density, laserTop + 2 * density, paint);
        // At density 3 a 648 px frame takes 71 draws from top to bottom, since the line moves 9 px
        // per draw and wraps past 636 px, about two seconds at 30 ms per draw.
        laserTop += 3 * density;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        paint.setColor(getResources().getColor(R.color.viewfinder_frame));
        // The hint baseline is 28 dp under the frame, above the text area that starts at 48 dp.
        canvas.drawText(HINT, width / 2f, frame.bottom + 28 * density, paint);
        if (textClickListener != null) {
            Rect text = textRect();
            paint.setTextSize(16 * density);
            paint.setColor(getResources().getColor(textPressed ? R.color.viewfinder_frame : R.color.qr_blue));
            canvas.drawText(INPUT_TEXT, text.centerX(),
                    text.centerY() + 6 * density, paint);
        }
        // The delayed invalidate covers the frame area where the laser moves, so the animation
        // keeps going while the view is drawn.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textClickListener == null) {
            return super.onTouchEvent(event);
        }
        boolean inText = textRect().contains((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                textPressed = inText;
                invalidate();
                // The gesture is claimed only when it starts on the text; otherwise false lets it
                // pass and later events of that gesture do not come here.
                return inText;
            case MotionEvent.ACTION_UP:
                // A click needs both the press and the release inside the text, so sliding off
                // before release cancels it.
                if (textPressed && inText) {
                    textClickListener.onClick();
                }
                textPressed = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                textPressed = false;
                invalidate();
                return true;
            default:
                // Moves are consumed only while a press on the text is active.
                return textPressed;
        }
    }
}
