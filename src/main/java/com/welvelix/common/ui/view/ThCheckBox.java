package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * A round check mark that shows whether its item is selected.
 */
public class ThCheckBox extends AppCompatImageView {

    public boolean checked;

    public ThCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.ic_vector_check_primary : R.drawable.ic_vector_gray_check);
    }

    public boolean isChecked() {
        return checked;
    }
}
