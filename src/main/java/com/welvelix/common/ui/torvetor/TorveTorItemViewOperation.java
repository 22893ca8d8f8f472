/*
 * Row with a title plus optional value text, large icon and remark image. The title is kept in
 * titleText so refresh can reapply it, and setTitleText also writes it to the view at once. The
 * setters for the value, big icon and remark image each make their view visible. Row clicks come
 * from the base refresh, since this class keeps isSelectable true.
 */
package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class TorveTorItemViewOperation extends TorveTorItemView {
    public String titleText;
    public TextView titleTextView;
    public TextView valueTextView;
    public ImageView bigIcon;
    public ImageView remarkImageView;

    public TorveTorItemViewOperation(Context context, int id, String titleText) {
        super(context, id);
        // The stored title is not written to titleTextView until refresh or setTitleText runs.
        this.titleText = titleText;
        titleTextView = findViewById(R.id.th_tv_list_item_text);
        valueTextView = findViewById(R.id.th_tv_list_item_value);
        bigIcon = findViewById(R.id.iv_list_item_big_icon);
        remarkImageView = findViewById(R.id.iv_remark);
    }

    public void setTitleText(String title) {
        this.titleText = title;
        titleTextView.setText(title);
    }

    public void setValue(CharSequence valueText) {
        valueTextView.setText(valueText);
        valueTextView.setVisibility(View.VISIBLE);
    }

    public void setValueTextColor(int color) {
        valueTextView.setTextColor(color);
    }

    public void setBigIcon(int iconResId) {
        bigIcon.setImageResource(iconResId);
        bigIcon.setVisibility(View.VISIBLE);
    }

    public void setBigIcon(Drawable icon) {
        bigIcon.setImageDrawable(icon);
        bigIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Tints the big icon; setIconColorFilter in the base does the same for the small icon.
     */
    public void setBigIconFilter(@ColorInt int colorInt) {
        bigIcon.setColorFilter(colorInt);
    }

    public void setRemarkImageView(@DrawableRes int drawable) {
        remarkImageView.setImageResource(drawable);
        remarkImageView.setVisibility(VISIBLE);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_operation;
    }

    @Override
    public void refresh() {
        // super.refresh installs the row click handling and ripple first, and then the stored
        // title is written.
        super.refresh();
        titleTextView.setText(titleText);
    }
}
