/*
 * Non-clickable row showing a key and a value in two text views. The key, the value and the
 * styling are stored by setters and written in refresh. Zero for a colour or for the text size
 * means the layout's own styling is kept, so a colour whose int value is zero cannot be applied
 * through these setters.
 */
package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class TorveTorItemViewTextKeyValue extends TorveTorItemView {

    public String key;
    public String value;
    @ColorInt
    public int keyTextColor = 0;
    @ColorInt
    public int valueTextColor = 0;
    public float valueTextSizeInDip = 0.0f;
    public boolean valueTextBold = false;

    public TorveTorItemViewTextKeyValue(Context context, int itemId, String key, String value) {
        super(context, itemId);
        this.key = key;
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_key_value;
    }

    @Override
    public void refresh() {
        super.refresh();
        TextView keyTextView = findViewById(R.id.th_tv_list_item_text_key);
        keyTextView.setText(key);
        // The same zero check guards the value colour and the value size below. Bold is only
        // added, never cleared.
        if (keyTextColor != 0) {
            keyTextView.setTextColor(keyTextColor);
        }
        TextView valueTextView = findViewById(R.id.th_tv_list_item_text_value);
        valueTextView.setText(value);
        if (valueTextColor != 0) {
            valueTextView.setTextColor(valueTextColor);
        }
        if (valueTextSizeInDip != 0.0f) {
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSizeInDip);
        }
        if (valueTextBold) {
            valueTextView.setTypeface(valueTextView.getTypeface(), Typeface.BOLD);
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    public void setKeyTextColor(@ColorInt int keyTextColor) {
        this.keyTextColor = keyTextColor;
    }

    public void setValueTextColor(@ColorInt int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSizeInDip(float valueTextSizeInDip) {
        this.valueTextSizeInDip = valueTextSizeInDip;
    }

    public void setValueTextBold(boolean valueTextBold) {
        this.valueTextBold = valueTextBold;
    }
}
