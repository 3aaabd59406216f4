/*
 * Draws a vertically scrolling wheel of strings whose centre row is the selected item, and reports
 * the settled index to a LoopListener. Position is kept as positon, the index shown at zero
 * offset, plus totalScrollY, a pixel offset from it; indexAt combines the two, wrapping around the
 * list when looping. Drags change the offset directly, while flings and taps start LoopTimerTask
 * or MyTimerTask on a java.util.Timer, one at a time. When motion ends, settle folds the offset
 * into positon and notifies the listener.
 */
package com.lenovo.smart.retailer.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/** Scroll wheel of text items; the centre line is the selection. */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 5;

    Handler handler;
    /**
     * Pixel offset from positon; a positive value brings later items toward the centre, one item
     * per itemHeight() pixels.
     */
    int totalScrollY;
    boolean isLoop = true;
    float lineSpacing = 2.0f;
    int textHeight;
    int positon;
    List<String> arrayList = new ArrayList<>();

    private int selectedItem;
    private LoopListener listener;
    private Timer timer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or tap animation, so the finger takes over
                // at the current offset.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which increases the offset and
                // brings later items to the centre.
                totalScrollY += (int) distanceY;
                clampScroll();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelTimer();
                timer = new Timer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 20);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows from the centre to the tap, rounded: with a 44 px item, a tap 100 px below
                // centre gives round(2.27) = 2, so the item two rows down is animated to the
                // centre.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                smoothScrollTo(selectedItem + steps);
                return true;
            }
        });
    }

    public void setArrayList(List<String> list) {
        arrayList = list;
        if (positon >= list.size()) {
            positon = list.size() - 1;
        }
        totalScrollY = 0;
        selectedItem = positon;
        invalidate();
    }

    public void setPosition(int position) {
        positon = Math.max(0, Math.min(position, arrayList.size() - 1));
        totalScrollY = 0;
        selectedItem = positon;
        handler.sendEmptyMessage(3000);
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    static int getSelectItem(LoopView view) {
        return view.selectedItem;
    }

    /** Fling or scroll ended: settle on the nearest item and report it. */
    static void onScrollStopped(LoopView view) {
        view.settle();
    }

    void refreshSelection() {
        if (listener != null && !arrayList.isEmpty()) {
            listener.onItemSelect(selectedItem);
        }
    }

    private float itemHeight() {
        return lineSpacing * textHeight;
    }

    private void smoothScrollTo(int index) {
        if (!isLoop) {
            index = Math.max(0, Math.min(index, arrayList.size() - 1));
        }
        cancelTimer();
        timer = new Timer();
        timer.schedule(new MyTimerTask(this, index, timer), 0, 10);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void clampScroll() {
        if (!isLoop && !arrayList.isEmpty()) {
            float h = itemHeight();
            // Keeps the centre on a real item: the offset ranges from -positon rows (first item)
            // to size-1-positon rows (last item).
            totalScrollY = (int) Math.max(-positon * h, Math.min(totalScrollY, (arrayList.size() - 1 - positon) * h));
        }
    }

    private int indexAt(int offset) {
        int size = arrayList.size();
        int index = positon + Math.round(totalScrollY / itemHeight()) + offset;
        // The double modulo wraps negatives too: with 10 items, index -1 gives ((-1 % 10) + 10) %
        // 10 = 9. A bounded wheel may return an out-of-range index, which onDraw skips.
        return isLoop ? ((index % size) + size) % size : index;
    }

    private void settle() {
        if (arrayList.isEmpty()) {
            return;
        }
        selectedItem = indexAt(0);
        // Rebases on the settled item so totalScrollY can return to zero without the view moving.
        positon = selectedItem;
        totalScrollY = 0;
        invalidate();
        refreshSelection();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // Without a timer nothing else will settle the wheel, so a plain drag settles on release;
        // flings and taps start a timer and are left to it.
        if (event.getAction() == MotionEvent.ACTION_UP && timer == null) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight() * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arrayList.isEmpty()) {
            return;
        }
        float h = itemHeight();
        selectedItem = indexAt(0);
        // Remainder of the offset past the nearest whole row, between -h/2 and h/2: with h = 44
        // and totalScrollY = 50, round gives 1 row and shift is 6, so every row draws 6 px higher.
        float shift = totalScrollY - Math.round(totalScrollY / h) * h;
        float centre = getHeight() / 2f;
        // Seven rows, one beyond each edge of the five visible, so rows sliding in are drawn
        // before they enter the view.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = indexAt(i);
            if (index < 0 || index >= arrayList.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Adding textHeight / 3 lowers the baseline so the text sits roughly centred on its
            // row.
            float y = centre + i * h - shift + textHeight / 3f;
            canvas.drawText(arrayList.get(index), getWidth() / 2f, y, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centre - h / 2, getWidth(), centre - h / 2, paint);
        canvas.drawLine(0, centre + h / 2, getWidth(), centre + h / 2, paint);
    }
}
