/*
 * Builds a fixed row of single-digit number boxes and moves focus forward each time a box receives
 * a digit. After every entry it joins all boxes, in order, into one string, and passes that string
 * to the listener once it reaches SIZE characters. clearAll empties every box and returns focus to
 * the first one, ready for a new code.
 */
package com.lenovo.smart.retailer.page.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A row of one-digit boxes for the SMS code; reports the code when every box is filled. */
public class VerificationCodeInput extends LinearLayout {

    public interface Listener {
        void onComplete(String content);
    }

    /**
     * Number of boxes and also the code length that triggers onComplete; six boxes holding one
     * digit each give a 6-character code.
     */
    private static final int SIZE = 6;
    private Listener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < SIZE; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // LengthFilter(1) caps each box at one character, so the joined text reaches SIZE only
            // when every box holds a digit.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Deleting a digit, or clearAll, also fires this; returning early keeps focus
                    // in place and reports nothing on removal.
                    if (s.length() == 0) {
                        return;
                    }
                    // The last box has no next child, so focus stays on it.
                    if (index < SIZE - 1) {
                        getChildAt(index + 1).requestFocus();
                    }
                    String text = getText();
                    // Checked after each new digit, so deleting a digit from a full row and typing
                    // it again reports the whole code a second time.
                    if (text.length() == SIZE && listener != null) {
                        listener.onComplete(text);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly among the boxes.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    public void clearAll() {
        // Each emptied box fires afterTextChanged, which returns at once, so clearing moves no
        // focus and reports nothing.
        for (int i = SIZE - 1; i >= 0; i--) {
            ((EditText) getChildAt(i)).setText("");
        }
        getChildAt(0).requestFocus();
    }

    public boolean isFocus() {
        return hasFocus();
    }

    /**
     * Empty boxes add nothing, so a partial entry yields fewer than SIZE characters, e.g. "12"
     * after two digits.
     */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < SIZE; i++) {
            sb.append(((EditText) getChildAt(i)).getText());
        }
        return sb.toString();
    }
}
