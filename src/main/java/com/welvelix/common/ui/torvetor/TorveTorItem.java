/*
 * Base row for a vertical list of settings-style items. The constructor inflates the subclass
 * layout into this LinearLayout, the owner records the row's index through setPosition, and
 * subclasses render their state in refresh. An optional divider can be shown after the row's
 * content.
 */
package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class TorveTorItem extends LinearLayout {
    public View divider;
    public int position;

    public TorveTorItem(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // getLayout is called while the superclass is still being constructed, before any subclass
        // field is assigned, so its return value must not depend on those fields.
        LayoutInflater.from(context).inflate(getLayout(), this);
    }

    public abstract int getLayout();

    public int getPosition() {
        return position;
    }

    /**
     * The divider is created on the first request to show it and is appended as the last child, so
     * it follows the inflated content. Hiding it only sets GONE, and a later show reuses the same
     * view.
     */
    public void setDividerVisible(boolean visible) {
        if (visible) {
            if (divider == null) {
                divider = new View(getContext());
                Resources res = getResources();
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.th_list_divider));
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.th_list_item_divider_height));
                layoutParams.setMargins(res.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0, res.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0);
                divider.setLayoutParams(layoutParams);
                addView(divider);
            }
            divider.setVisibility(View.VISIBLE);
        } else {
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }

        requestLayout();
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract void refresh();
}
