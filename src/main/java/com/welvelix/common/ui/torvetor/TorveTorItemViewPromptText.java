package com.welvelix.common.ui.torvetor;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Row with a prompt view and a main text view styled from a stored colour, size and bold flag. The
 * setters only record values. refresh clears both texts and applies the style, so each setting
 * takes effect on the next refresh.
 */
public class TorveTorItemViewPromptText extends TorveTorItemView {
    public TextView textView;
    @ColorInt
    public int textColor;
    public boolean textBold;
    public float textSizeInDip;

    protected TorveTorItemViewPromptText() {
        super(null, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_prompt_text;
    }

    @Override
    public void refresh() {
        super.refresh();
        TextView promptTextView = findViewById(R.id.th_tv_list_item_prompt);
        promptTextView.setText(null);

        // textView is assigned only here, so getContent needs refresh to have run first. Straight
        // after refresh it returns an empty string, because the text was just cleared.
        textView = findViewById(R.id.th_tv_list_item_text);
        textView.setText(null);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeInDip);

        if (textBold) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
    }

    public String getContent() {
        return textView.getText().toString();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextBold(boolean bold){
        this.textBold = bold;
    }

    public void setTextSizeInDip(float textSizeInDip) {
        this.textSizeInDip = textSizeInDip;
    }
}
