package com.lenovo.card_cancellation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that groups typed characters into blocks of four separated by single spaces, e.g.
 * "12345678" shows as "1234 5678"; getTextWithoutSpace returns the characters without spaces.
 */
public class CardInputEditText extends EditText {

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                // True when the change ended before the end of the text, i.e. an insert or delete
                // in the middle, which can shift every later group.
                boolean isMiddle = start + count < s.length();//中间
                boolean isNeedSpace = false;//每隔4位 最后隔
                if (!isMiddle) {
                    // At the end, a length that is a multiple of 5 means a character just landed
                    // where a space belongs, e.g. "1234" plus "5" gives length 5 and becomes "1234
                    // 5"; several characters added at once (a paste) are regrouped as well.
                    if (count > 1 || (s.length() > 0 && s.length() % 5 == 0)){//隔
                        isNeedSpace = true;
                    }
                }

                if (isMiddle || isNeedSpace) {//中间 或者 每隔4位 最后隔
                    // Strip all spaces and regroup from scratch, so edits anywhere still give
                    // blocks of four with the last block possibly shorter.
                    String newStr = s.toString().replace(" ", "");
                    StringBuilder sb = new StringBuilder();//4 4 4 4 4
                    for (int i = 0; i < newStr.length(); i += 4) {
                        if (i > 0){
                            sb.append(" ");
                        }
                        if (i + 4 <= newStr.length()) {
                            sb.append(newStr.substring(i, i + 4));
                        } else {
                            sb.append(newStr.substring(i, newStr.length()));
                        }
                    }

                    // The listener is detached so the setText below does not call onTextChanged
                    // again; it is re-attached after the cursor is placed.
                    removeTextChangedListener(watcher);
                    setText(sb);//设置String
                    // Cursor math applies only to middle edits that add at most one character: the
                    // cursor goes where the edit ends, is shifted by one when that is a space slot,
                    // and is clamped to 0..sb.length().
                    if (isMiddle && count <= 1) {//中间 且一次只能添加一个字符
                        if (isMiddle) {
                            //设置光标
                            if (count == 0) {
                                //为删除
                                if (start % 5 == 0) {
                                    setSelection(start - 1 > 0 ? start - 1 : 0);
                                } else {
                                    setSelection(start > sb.length() ? sb.length() : start);
                                }
                            } else {
                                //为添加字符
                                if ((start + count) % 5 == 0) {
                                    setSelection(start + count + 1 < sb.length() ? start + count + 1 : sb.length());
                                } else {
                                    setSelection(start + count);
                                }
                            }
                        }
                    } else {
                        setSelection(sb.length());//最后位置
                    }
                    addTextChangedListener(watcher);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public CardInputEditText(Context ctx) {
        this(ctx, null);
    }

    public CardInputEditText(Context c, AttributeSet attrs) {
        super(c, attrs);
        addTextChangedListener(watcher);
    }

    public CardInputEditText(Context c, AttributeSet attrs, int defStyleAttr) {
        super(c, attrs, defStyleAttr);
        addTextChangedListener(watcher);
    }

    /**
     * 获取去掉空格的编辑框文本
     */
    public String getTextWithoutSpace() {
        return super.getText().toString().replace(" ", "");
    }
}
