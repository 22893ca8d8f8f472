package com.alsato.boost.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The check box of list cells: a tap does not flip it by itself; the list that owns it sets its state
 * when it binds the cell (its click listener sees the state from before the tap).
 */
public class CheckBox extends AppCompatCheckBox {
    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }
}
