/*
 * Base class for list rows that have an icon, a comment line and a red dot, all looked up in the
 * layout that the TorveTorItemView constructor has already inflated. The icon and comment setters
 * also make their views visible. When ripple is enabled, bind makes the whole row clickable.
 * onClick then passes taps to an ItemClickListener along with the row's stored position and id.
 */
package app.torvetor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class IconListItemView extends TorveTorItemView implements View.OnClickListener {

    public ImageView iconView;
    public TextView commentView;

    public ItemClickListener clickListener = null;

    /**
     * findViewById works here because the superclass constructor has already inflated the
     * subclass's getLayout() into this view.
     */
    public IconListItemView(Context context, int id) {
        super(context);
        setId(id);

        iconView = findViewById(R.id.iv_list_item_icon);
        commentView = findViewById(R.id.th_tv_list_item_comment);
        redDotView = findViewById(R.id.v_red_dot);
        AppCompatTextView remarkTextView = findViewById(R.id.tv_remark);
    }

    public void setComment(CharSequence comment) {
        commentView.setText(comment);
        commentView.setVisibility(VISIBLE);
    }

    public void setIcon(int redId) {
        iconView.setImageResource(redId);
        iconView.setVisibility(VISIBLE);
    }

    public void setIconColorFilter(int color) {
        iconView.setColorFilter(color);
    }

    public void setThinkItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }


    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(VISIBLE);
    }

    @Override
    public void bind() {
        if (isRippleEnabled()) {
            setOnClickListener(this);
            setBackgroundResource(R.drawable.th_bg_ripple_select);
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the row itself are passed on. The position is whatever setPosition last
        // stored, and it is 0 if setPosition was never called.
        if (view == this && clickListener != null) {
            clickListener.onItemClick(view, getPosition(), getId());
        }
    }

    /**
     * Subclasses return false here so that bind skips both the click listener and the ripple
     * background.
     */
    public boolean isRippleEnabled() {
        return true;
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, int position, int itemId);
    }

    public View redDotView;

}
