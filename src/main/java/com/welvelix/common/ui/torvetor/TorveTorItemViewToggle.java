/*
 * Row with a title and an on/off toggle. Toggle clicks reach this row's onClick, which either
 * flips the toggle itself or lets onToggleButtonClick decide. The toggle's onToggled callback,
 * once attached, is relayed as onToggleChanged with the row's position and id.
 * setToggleButtonStatus changes the state from code with that relay detached. A separate listener
 * handles clicks on the comment view.
 */
package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class TorveTorItemViewToggle extends TorveTorItemView {
    public String title;
    public TextView titleTextView;
    public ThinkToggleButton toggleButton;

    public TorveTorItemViewToggle.ToggleButtonClickListener toggleButtonClickListener;
    public CommentClickListener commentClickListener;

    /**
     * Attached to the toggle only in onClick and detached in setToggleButtonStatus, so
     * onToggleChanged is relayed only for changes that follow a click.
     */
    public ThinkToggleButton.ThinkToggleButtonListener toggleButtonListener = new ThinkToggleButton.ThinkToggleButtonListener() {
        @Override
        public void onToggled(ThinkToggleButton toggleButton, boolean isOn) {
            if (toggleButtonClickListener != null) {
                toggleButtonClickListener.onToggleChanged(toggleButton, getPosition(), getId(), isOn);
            }
        }
    };

    public TorveTorItemViewToggle(Context context, int id, String title, boolean isOn) {
        super(context, id);
        this.title = title;
        titleTextView = findViewById(R.id.th_tv_list_item_text);
        toggleButton = findViewById(R.id.th_toggle_button);
        // The row, not the toggle, handles the toggle's clicks, through the onClick override
        // below.
        toggleButton.setOnClickListener(this);
        // The initial state is set before any relay listener is attached.
        if (isOn) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
    }

    public void setToggleButtonClickListener(TorveTorItemViewToggle.ToggleButtonClickListener toggleButtonClickListener) {
        this.toggleButtonClickListener = toggleButtonClickListener;
    }

    public void setCommentClickListener(final CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
        // A null listener also removes the click handler from the comment view.
        if (commentClickListener != null) {
            comment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentClickListener.onCommentClick(TorveTorItemViewToggle.this, getPosition(), getId());
                }
            });
        } else {
            comment.setOnClickListener(null);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_toggle;
    }

    @Override
    public void refresh() {
        super.refresh();
        titleTextView.setText(title);
    }

    public boolean getToggleButtonStatus() {
        return toggleButton.toggleOn;
    }

    public void setToggleButtonStatus(boolean isOn) {
        toggleButton.setThinkToggleButtonListener(null);
        // State changes only when it differs from the current one, but the listener is detached in
        // either case.
        if (isOn != toggleButton.toggleOn) {
            if (isOn) {
                toggleButton.turnOn(false);
            } else {
                toggleButton.turnOff(false);
            }
        }
    }

    public void setTitleTextColor(@ColorInt int colorInt) {
        titleTextView.setTextColor(colorInt);
    }

    @Override
    public void onClick(View view) {
        toggleButton.setThinkToggleButtonListener(toggleButtonListener);

        // With no click listener, every click flips the toggle. With one, a true return flips it
        // and false leaves it unchanged. onToggleButtonClick receives the state from before any
        // flip.
        if (toggleButtonClickListener == null) {
            if (toggleButton.toggleOn) {
                toggleButton.turnOff(true);
            } else {
                toggleButton.turnOn(true);
            }
        } else {
            boolean intercept = toggleButtonClickListener.onToggleButtonClick(view, getPosition(), getId(), toggleButton.toggleOn);
            if (intercept) {
                if (toggleButton.toggleOn) {
                    toggleButton.turnOff(true);
                } else {
                    toggleButton.turnOn(true);
                }
            }
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    public interface ToggleButtonClickListener {
        boolean onToggleButtonClick(View view, int position, int id, boolean isOn);

        void onToggleChanged(View view, int position, int id, boolean isOn);
    }

    public interface CommentClickListener {
        void onCommentClick(View view, int position, int id);
    }
}
