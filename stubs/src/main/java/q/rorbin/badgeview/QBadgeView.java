// Stand-in for BadgeView (q.rorbin.badgeview), not served by any registry: wraps its target in a frame and draws the
// number (0 hides it, a negative number shows a dot, more than 99 shows "99+") at the gravity corner.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Setters store the badge's number, gravity, offset, background and text style, then redraw;
 * onDraw sizes a rounded box from the text, places it by gravity and offset, and shifts it back
 * inside the view's bounds. hide ignores its animate argument and only sets the number to 0,
 * unlike BadgeView, which can play a dismiss animation when that argument is true.
 */
public class QBadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number, gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY;
    private Drawable background;

    public QBadgeView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(px(11));
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public QBadgeView bindTarget(View target) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
        }
        return this;
    }

    // The badge takes no room of its own: the frame is as big as the target, and the badge, sized to it, covers it.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(exact(widthMeasureSpec), exact(heightMeasureSpec));
    }

    private static int exact(int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(spec) : 0;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX) : offsetX;
        this.offsetY = isDpValue ? px(offsetY) : offsetY;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackground(Drawable drawable) {
        background = drawable;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        paint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        paint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        float h = number < 0 ? px(8) : paint.getTextSize() * 1.5f;
        float w = Math.max(h, paint.measureText(text) + h / 2);
        Rect box = new Rect();
        Gravity.apply(gravity, (int) w, (int) h, new Rect(0, 0, getWidth(), getHeight()), (int) offsetX, (int) offsetY, box);
        box.offset(Math.max(0, -box.left) - Math.max(0, box.right - getWidth()), Math.max(0, -box.top) - Math.max(0, box.bottom - getHeight()));
        if (background != null) {
            background.setBounds(box);
            background.draw(canvas);
        } else {
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            dot.setColor(Color.RED);
            canvas.drawRoundRect(box.left, box.top, box.right, box.bottom, h / 2, h / 2, dot);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, box.exactCenterX(), box.exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
    }
}
