/*
 * Stand-in for MaterialEditText (com.rengwuxian.materialedittext), which needs the old support
 * library and does not build beside AndroidX here: an EditText whose floating label is its hint.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatingLabel(int mode) {
    }

    public void setFloatingLabelText(CharSequence text) {
        setHint(text);
    }

    public void setMetTextColor(int color) {
        setTextColor(color);
    }
}
