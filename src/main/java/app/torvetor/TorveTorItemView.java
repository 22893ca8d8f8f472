/*
 * Base class for list rows: a vertical LinearLayout that inflates its subclass's layout in the
 * constructor, stores a position set by its owner, and can add a divider below its content.
 * Subclasses supply getLayout and bind. ItemList calls bind and setDividerVisible every time it
 * hands out a row.
 */
package app.torvetor;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class TorveTorItemView extends LinearLayout {

    public int position;

    public View divider;

    public TorveTorItemView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // getLayout is called from this constructor before any subclass field is assigned, so
        // implementations must return a constant and must not read instance state.
        inflater.inflate(getLayout(), this);
    }

    public int getPosition() {
        return position;
    }

    /**
     * The layout resId inflated as the content of this item view.
     *
     * @return the layout resId to be inflated.
     */
    public abstract int getLayout();

    public abstract void bind();

    public void setDividerVisible(boolean visible) {
        if (visible) {
            // The divider is created once, when first needed, and added as the last child so that
            // it sits below the inflated content. Later calls only change its visibility.
            if (divider == null) {
                divider = new View(getContext());
                Resources resources = getResources();
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.th_list_divider));
                LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.th_list_item_divider_height));
                // The same dimension is used for the left and right margins, so the line is inset
                // equally from both edges of the row.
                params.setMargins(
                        resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal),
                        0,
                        resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal),
                        0);
                divider.setLayoutParams(params);
                this.addView(divider);
            }
            divider.setVisibility(VISIBLE);
        } else {
            if (divider != null) {
                // GONE removes the divider's height from the layout; INVISIBLE would keep that
                // space.
                divider.setVisibility(GONE);
            }
        }
        // A relayout is needed because adding the divider or changing its visibility changes the
        // row's height.
        requestLayout();
        invalidate();

    }

    public void setPosition(int position) {
        this.position = position;
    }
}
