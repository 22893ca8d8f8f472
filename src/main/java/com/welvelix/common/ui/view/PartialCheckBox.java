package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * A check box with a third, partial state, for a group whose children are only partly checked.
 */
public class PartialCheckBox extends AppCompatImageView implements Checkable {
    public static final int STATE_CHECKED = 1;
    public static final int STATE_UNCHECKED = 2;
    public static final int STATE_PARTIAL = 3;

    private int mCheckState = STATE_UNCHECKED;

    public PartialCheckBox(Context context) {
        this(context, null);
    }

    public PartialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateImage();
    }

    public int getCheckState() {
        return mCheckState;
    }

    public void setCheckState(int checkState) {
        mCheckState = checkState;
        updateImage();
    }

    private void updateImage() {
        int resId;
        if (mCheckState == STATE_CHECKED) {
            resId = R.drawable.th_ic_checkbox_checked;
        } else if (mCheckState == STATE_PARTIAL) {
            resId = R.drawable.th_ic_checkbox_partial;
        } else {
            resId = R.drawable.th_ic_checkbox_unchecked;
        }
        setImageResource(resId);
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckState(checked ? STATE_CHECKED : STATE_UNCHECKED);
    }

    @Override
    public boolean isChecked() {
        return mCheckState == STATE_CHECKED;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
