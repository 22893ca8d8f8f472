/*
 * Row that shows a key text and a value text, with an optional key color, value color, value size
 * and bold value. The setters only store fields. Nothing reaches the screen until bind reads those
 * fields and applies them to the two text views, so bind must run after any change. Ripple and the
 * row click listener are turned off.
 */
package app.torvetor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class KeyValueItemView extends IconListItemView {

    public String key;
    public String value;

    public int keyTextColor = 0;
    public int valueTextColor = 0;
    public float valueTextSize = 0;
    public boolean valueTextBold = false;

    public KeyValueItemView(Context context, int id, String key, String value) {
        super(context, id);

        this.key = key;
        this.value = value;
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_key_value;
    }

    @Override
    public void bind() {
        super.bind();

        TextView keyTextView = findViewById(R.id.th_tv_list_item_text_key);
        keyTextView.setText(key);
        // A color of 0 means "not set", so the layout's own color is kept. This also means a fully
        // transparent color cannot be applied.
        if (keyTextColor != 0) {
            keyTextView.setTextColor(keyTextColor);
        }

        TextView valueTextView = findViewById(R.id.th_tv_list_item_text_value);
        valueTextView.setText(value);
        if (valueTextColor != 0) {
            valueTextView.setTextColor(valueTextColor);
        }

        if (valueTextSize != 0) {
            // The size is applied in dip units, whatever the setter's parameter name says. A size
            // of 0 leaves the layout's size unchanged.
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSize);
        }

        if (valueTextBold) {
            // Bold is added on top of the current typeface. A later bind with false does not
            // remove it.
            valueTextView.setTypeface(valueTextView.getTypeface(), Typeface.BOLD);
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKeyTextColor(int keyTextColor) {
        this.keyTextColor = keyTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSizeInDip(float valueTextSizeInSp) {
        this.valueTextSize = valueTextSizeInSp;
    }

    public void setValueTextBold(boolean valueTextBold) {
        this.valueTextBold = valueTextBold;
    }

    @Override
    public boolean isRippleEnabled() {
        return false;
    }
}
