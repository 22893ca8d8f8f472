/*
 * A card that inflates a title, icon, item list and action button, then lets callers append
 * key/value rows and later change a row's value by integer key. addInfoItem tags each row with an
 * InfoItemTag holding the key and the value TextView, unless the key is -1. updateInfoValue walks
 * the rows looking for a tag with a matching key.
 */
package com.alsato.boost.devicestatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class InfoCard extends CardView {

    public TextView titleView;
    public ImageView iconView;
    public ViewGroup itemsContainer;
    public Button actionButton;

    public InfoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoCard(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is accepted but not forwarded; the super call passes 0.
        super(context, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_device_status_info_card, this);

        titleView = rootView.findViewById(R.id.tv_title);
        iconView = rootView.findViewById(R.id.iv_icon);
        itemsContainer = rootView.findViewById(R.id.ll_items);

        actionButton = rootView.findViewById(R.id.btn_action);
    }

    public final void addInfoItem(final int key, String titleText, String valueText) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(R.layout.list_item_device_status_info, itemsContainer, false);
        // For any key other than -1, this Integer tag is replaced below by an InfoItemTag. For key
        // -1 it stays, and because it is not an InfoItemTag, updateInfoValue never matches that
        // row.
        itemView.setTag(key);

        TextView titleTextView = itemView.findViewById(R.id.tv_key);
        titleTextView.setText(titleText);

        TextView valueTextView = itemView.findViewById(R.id.tv_value);
        valueTextView.setText(valueText);

        if (key != -1) {
            itemView.setTag(new InfoItemTag(valueTextView, key));
        }

        itemsContainer.addView(itemView);
    }

    public final void updateInfoValue(int key, String value) {
        int childCount = itemsContainer.getChildCount();
        // A linear scan in row order. With duplicate keys only the first matching row is updated,
        // and a key with no row changes nothing.
        for (int i = 0; i < childCount; i++) {
            View childAt = itemsContainer.getChildAt(i);
            Object tag = childAt.getTag();
            if (!(tag instanceof InfoItemTag)) {
                continue;
            }

            InfoItemTag infoTag = (InfoItemTag) tag;
            if (infoTag.key == key) {
                infoTag.valueView.setText(value);
                return;
            }
        }
    }

    /**
     * Keeps the value view next to its key, so an update needs no further findViewById on the row.
     */
    public static final class InfoItemTag {
        public final int key;
        public final TextView valueView;

        public InfoItemTag(TextView valueView, int key) {
            this.key = key;
            this.valueView = valueView;
        }
    }
}
