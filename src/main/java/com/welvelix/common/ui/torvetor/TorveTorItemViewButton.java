/*
 * Row using the text-and-button layout. Unlike the base, setComment here only updates the comment
 * text and leaves its visibility as the layout set it. refresh clears the main text view.
 */
package com.welvelix.common.ui.torvetor;

import android.widget.TextView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class TorveTorItemViewButton extends TorveTorItemView {
    public ButtonClickListener buttonClickListener;

    protected TorveTorItemViewButton() {
        super(null, 0);
    }

    @Override
    public void setComment(CharSequence commentText) {
        comment.setText(commentText);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_button;
    }

    @Override
    public void refresh() {
        TextView textView = findViewById(R.id.th_tv_list_item_text);
        textView.setText(null);
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public interface ButtonClickListener {
    }
}
