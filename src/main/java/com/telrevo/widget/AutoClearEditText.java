/*
 * An EditText subclass whose three constructors pass their arguments to EditText unchanged, so it
 * behaves as a plain EditText wherever a layout names it.
 */
package com.telrevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框，布局中使用
 */
public class AutoClearEditText extends EditText {

    public AutoClearEditText(Context context) {
        super(context);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
