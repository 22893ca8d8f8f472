/*
 * Selectable row with a title and a checkmark. The title is stored for refresh and is also written
 * at once by setTitleText.
 */
package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class TorveTorItemViewSelection extends TorveTorItemView {
    public String titleText;
    public TextView titleTextView;
    public ImageView checkedImageView;

    public TorveTorItemViewSelection(Context context, int id, String titleText) {
        super(context, id);
        this.titleText = titleText;
        titleTextView = findViewById(R.id.th_tv_list_item_text);
        checkedImageView = findViewById(R.id.th_iv_checked);
        checkedImageView.setColorFilter(0xFF9E9C99);
    }

    public void setTitleText(String title) {
        this.titleText = title;
        titleTextView.setText(title);
    }

    public void setChecked(boolean checked) {
        // INVISIBLE rather than GONE keeps the checkmark's space, so the title stays in place
        // whether the row is checked or not.
        checkedImageView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_selection;
    }

    @Override
    public void refresh() {
        super.refresh();
        titleTextView.setText(titleText);
        setBackgroundResource(R.drawable.th_bg_ripple_select);
    }
}
