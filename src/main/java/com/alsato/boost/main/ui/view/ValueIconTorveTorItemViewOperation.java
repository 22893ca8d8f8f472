/*
 * An item view for the torvetor list that names a value-and-icon operation layout as its content
 * and keeps a title string.
 */
package com.alsato.boost.main.ui.view;

import android.widget.ImageView;

import com.welvelix.common.ui.torvetor.TorveTorItemView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class ValueIconTorveTorItemViewOperation extends TorveTorItemView {
    /**
     * Holds the last text passed to setTitleText.
     */
    public String titleText;

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_operation_value_icon;
    }

    @Override
    public void refresh() {
        super.refresh();
        throw null;
    }

    public ImageView getValueImageView1() {
        return null;
    }

    public ImageView getValueImageView2() {
        return null;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        throw null;
    }

    protected ValueIconTorveTorItemViewOperation() {
        super(null, 0);
    }
}
