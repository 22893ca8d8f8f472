package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Clickable row with optional icon, comment and red-dot views looked up from the subclass layout.
 * When isSelectable returns true, refresh makes the row its own click listener and gives it a
 * ripple background. onClick then reports the row's position and view id to the ItemClickListener.
 * Subclasses override isSelectable to opt out of row clicks.
 */
public abstract class TorveTorItemView extends TorveTorItem implements View.OnClickListener {
    public ImageView icon;
    public TextView comment;
    public View redDot;

    public ItemClickListener thinkItemClickListener = null;

    public TorveTorItemView(Context context, int id) {
        super(context);
        setId(id);
        // Each field is null when the subclass layout lacks that id, and the setters below use
        // these fields without checks.
        icon = findViewById(R.id.iv_list_item_icon);
        comment = findViewById(R.id.th_tv_list_item_comment);
        redDot = findViewById(R.id.v_red_dot);
        AppCompatTextView remark = findViewById(R.id.tv_remark);
    }

    public boolean isSelectable() {
        return true;
    }

    @Override
    public void refresh() {
        if (isSelectable()) {
            setOnClickListener(this);
            setBackgroundResource(R.drawable.th_bg_ripple_select);
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the row itself are reported, and the id passed on is the one given to the
        // constructor.
        if (view == this) {
            if (thinkItemClickListener != null) {
                thinkItemClickListener.onItemClick(view, getPosition(), getId());
            }
        }
    }

    public void setComment(CharSequence commentText) {
        comment.setText(commentText);
        comment.setVisibility(View.VISIBLE);
    }

    public void setIcon(int iconResId) {
        icon.setImageResource(iconResId);
        icon.setVisibility(View.VISIBLE);
    }

    public void setIcon(Drawable icon) {
        this.icon.setImageDrawable(icon);
        this.icon.setVisibility(View.VISIBLE);
    }

    public void setIconColorFilter(int color) {
        icon.setColorFilter(color);
    }

    public void setThinkItemClickListener(ItemClickListener thinkItemClickListener) {
        this.thinkItemClickListener = thinkItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, int id);
    }
}
