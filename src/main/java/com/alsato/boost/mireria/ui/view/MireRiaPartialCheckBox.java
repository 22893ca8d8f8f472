package com.alsato.boost.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvelix.common.ui.view.PartialCheckBox;

/**
 * The check box of a junk row: checked, unchecked or (for a category) partly checked.
 */
public class MireRiaPartialCheckBox extends PartialCheckBox {
    public MireRiaPartialCheckBox(Context context) {
        super(context);
    }

    public MireRiaPartialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
