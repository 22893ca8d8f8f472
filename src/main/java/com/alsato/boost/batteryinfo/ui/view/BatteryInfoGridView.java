/*
 * Builds a fixed two-row grid of four battery info cells and lets callers change the status text
 * of one cell by its integer type. The constructor inflates the container layout into this view,
 * then calls addItem four times: types 0 and 1 go in the first row, and types 2 and 3 go in the
 * second. Each cell carries a holder with its status TextView as its tag. itemViews maps each type
 * to its cell, so setItemStatus can find the cell later.
 */
package com.alsato.boost.batteryinfo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashMap;

public class BatteryInfoGridView extends LinearLayout {

    /**
     * Keyed by the type passed to addItem. A repeated type replaces the earlier entry here, but
     * the older cell stays in its row.
     */
    public final HashMap<Integer, View> itemViews = new HashMap<>(4);

    public BatteryInfoGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view, so the two row lookups
        // below search inside it.
        View rootView = layoutInflater.inflate(R.layout.view_battery_infos, this);

        LinearLayout line1 = rootView.findViewById(R.id.line_1);
        LinearLayout line2 = rootView.findViewById(R.id.line_2);

        addItem(layoutInflater, line1, 0, R.drawable.ic_vector_battery_info_health,
                context.getString(R.string.title_battery_info_health));
        addItem(layoutInflater, line1, 1, R.drawable.ic_vector_battery_info_capacity,
                context.getString(R.string.title_battery_info_capacity));
        addItem(layoutInflater, line2, 2, R.drawable.ic_vector_battery_info_type,
                context.getString(R.string.title_battery_info_type));
        addItem(layoutInflater, line2, 3, R.drawable.ic_vector_battery_info_voltage,
                context.getString(R.string.title_battery_info_voltage));
    }

    public final void addItem(LayoutInflater inflater, LinearLayout container, int type, @DrawableRes int iconResId, String title) {
        // attachToRoot is false, so the item is filled in first and then added to the row
        // explicitly below.
        View itemView = inflater.inflate(R.layout.view_battery_info_item, container, false);
        ImageView icon = itemView.findViewById(R.id.iv_icon);
        TextView status = itemView.findViewById(R.id.tv_info_status);
        TextView name = itemView.findViewById(R.id.tv_info_title);

        icon.setImageResource(iconResId);
        name.setText(title);

        container.addView(itemView);

        BatteryItemHolder holder = new BatteryItemHolder();
        holder.statusView = status;
        // setItemStatus casts this tag back to reach the status view, so every cell in itemViews
        // must carry a BatteryItemHolder.
        itemView.setTag(holder);

        itemViews.put(type, itemView);
    }

    public final void setItemStatus(int type, String status) {
        View itemView = itemViews.get(type);
        // An unknown type, such as 4, is ignored instead of throwing.
        if (itemView == null) {
            return;
        }

        BatteryItemHolder holder = (BatteryItemHolder) itemView.getTag();
        holder.statusView.setText(status);
    }

    public static final class BatteryItemHolder {
        public TextView statusView;
    }
}
