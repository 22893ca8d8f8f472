package com.welvelix.common.ui.torvetor;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Single-text row whose colour, size in dip and bold flag are recorded by setters. They are
 * applied, along with clearing the text, each time refresh runs.
 */
public class TorveTorItemViewText extends TorveTorItemView {

    @ColorInt
    public int textColor;
    public boolean textBold;
    public float textSizeInDip;

    protected TorveTorItemViewText() {
        super(null, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text;
    }

    @Override
    public void refresh() {
        super.refresh();
        TextView textView = findViewById(R.id.th_tv_list_item_text);
        textView.setText(null);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeInDip);

        // Bold is only ever added here. Setting textBold back to false leaves an already bold
        // typeface in place.
        if (textBold) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSizeInDip(float textSizeInDip) {
        this.textSizeInDip = textSizeInDip;
    }

    public void setTextBold(boolean bold){
        this.textBold = bold;
    }
}
