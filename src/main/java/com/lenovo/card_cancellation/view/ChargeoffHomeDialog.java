/*
 * Shows a layout in a styled dialog. Builder collects the layout id, gravity, window animation and
 * outside-touch behaviour, and builder() passes them to the private constructor, which inflates
 * the layout and applies them to the window. getView looks up child views in that inflated layout.
 */
package com.lenovo.card_cancellation.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lenovo.card_cancellation.R;

/** Dialog built from a layout, placed by gravity, with a window animation. */
public class ChargeoffHomeDialog extends Dialog {
    private View view;

    private ChargeoffHomeDialog(Builder builder) {
        super(builder.context, R.style.chargoffhomedialog_style);
        // With a null parent, the layout params declared on the root element are ignored when
        // inflating.
        view = LayoutInflater.from(builder.context).inflate(builder.viewId, null);
        setContentView(view);
        Window window = getWindow();
        // If setGravity was never called, the gravity stays at 0.
        window.setGravity(builder.gravity);
        // 0 means no animation was set, so the style's window animation is kept.
        if (builder.animation != 0) {
            window.setWindowAnimations(builder.animation);
        }
        setCanceledOnTouchOutside(builder.touchCanceled);
    }

    /**
     * Returns null if the id is not in the inflated layout.
     */
    public View getView(int id) {
        return view.findViewById(id);
    }

    public void close() {
        dismiss();
    }

    public static class Builder {
        private Context context;
        private int viewId;
        private int gravity;
        private int animation;
        /**
         * Defaults to true, so a touch outside closes the dialog unless a caller turns it off.
         */
        private boolean touchCanceled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setViewId(int viewId) {
            this.viewId = viewId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAnimation(int animation) {
            this.animation = animation;
            return this;
        }

        public Builder isOnTouchCanceled(boolean touchCanceled) {
            this.touchCanceled = touchCanceled;
            return this;
        }

        /**
         * Each call creates a new dialog. setViewId must be called first, because an id of 0 can't
         * be inflated.
         */
        public ChargeoffHomeDialog builder() {
            return new ChargeoffHomeDialog(this);
        }
    }
}
