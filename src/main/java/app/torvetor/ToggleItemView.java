/*
 * Row with a title and a ThinkToggleButton whose taps are routed into this view's onClick. Each
 * tap attaches toggleButtonListener to the button and then flips the button, unless a
 * ToggleClickListener is set and its onToggleIntercept returns false. State changes that the
 * button reports are passed on to onToggleChanged with the row's position and id.
 * setToggleButtonStatus detaches that listener before changing the state.
 */
package app.torvetor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class ToggleItemView extends IconListItemView {
    public TextView titleView;
    public ThinkToggleButton toggleButton;
    public String title;

    public ToggleClickListener toggleListener;
    public CommentClickListener commentListener;

    public ToggleItemView(Context context, int id, String title, boolean isOn) {
        super(context, id);

        this.title = title;
        this.titleView = findViewById(R.id.th_tv_list_item_text);
        this.toggleButton = findViewById(R.id.th_toggle_button);
        // The row listens to the button, so taps reach onClick below. Because isRippleEnabled is
        // false, bind never makes the row itself clickable.
        this.toggleButton.setOnClickListener(this);

        // The initial state is set with false and before toggleButtonListener is attached, so
        // nothing is passed to toggleListener.
        if (isOn) {
            this.toggleButton.turnOn(false);
        } else {
            this.toggleButton.turnOff(false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_toggle;
    }

    public boolean getToggleButtonStatus() {
        return toggleButton.isToggleOn;
    }

    public void setToggleButtonClickListener(ToggleClickListener toggleClickListener) {
        this.toggleListener = toggleClickListener;
    }

    public void setCommentClickListener(CommentClickListener listener) {
        this.commentListener = listener;
        if (listener != null) {
            // The anonymous listener reads commentListener at click time. Passing null removes the
            // click handler from the comment view.
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentListener.onCommentClick(ToggleItemView.this, getPosition(), getId());
                }
            });
        } else {
            commentView.setOnClickListener(null);
        }
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void bind() {
        super.bind();

        this.titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        // The listener is reattached on every tap because setToggleButtonStatus detaches it. This
        // way programmatic changes stay silent, while changes made by a tap are reported.
        this.toggleButton.setThinkToggleButtonListener(toggleButtonListener);
        // Without a listener the toggle always flips; otherwise the listener decides
        if (toggleListener == null) {
            if (this.toggleButton.isToggleOn) {
                toggleButton.turnOff(true);
            } else {
                toggleButton.turnOn(true);
            }
        } else {
            // A return value of true allows the flip and false keeps the current state. The
            // current state is passed in before any change.
            boolean intercept = toggleListener.onToggleIntercept(view, getPosition(), getId(), toggleButton.isToggleOn);
            if (intercept) {
                if (this.toggleButton.isToggleOn) {
                    toggleButton.turnOff(true);
                } else {
                    toggleButton.turnOn(true);
                }
            }
        }
    }

    /**
     * This listener reads toggleListener when it is called, so a listener set after this row was
     * built still receives changes.
     */
    public ThinkToggleButton.ThinkToggleButtonListener toggleButtonListener = new ThinkToggleButton.ThinkToggleButtonListener() {
        @Override
        public void onToggleStateChanged(ThinkToggleButton toggleButton, boolean isOn) {
            if (toggleListener != null) {
                toggleListener.onToggleChanged(toggleButton, getPosition(), getId(), isOn);
            }
        }
    };


    public void setToggleButtonStatus(boolean isOn) {
        // Once detached, this change and any later ones until the next tap cannot reach
        // toggleButtonListener.
        toggleButton.setThinkToggleButtonListener(null);
        // If the state already matches, the method returns early, but the listener still stays
        // detached.
        if (isOn == this.toggleButton.isToggleOn) {
            return;
        }
        if (isOn) {
            this.toggleButton.turnOn(false);
        } else {
            this.toggleButton.turnOff(false);
        }
    }

    /**
     * onToggleIntercept is asked before a tap flips the button and returns true to allow the flip.
     * onToggleChanged receives the new state, with the button passed as the view.
     */
    public interface ToggleClickListener {
        boolean onToggleIntercept(View view, int position, int id, boolean isOn);

        void onToggleChanged(View view, int position, int id, boolean isOn);
    }


    /**
     * CommentView click listener
     */
    public interface CommentClickListener {
        void onCommentClick(View toggle, int position, int id);
    }

    @Override
    public boolean isRippleEnabled() {
        return false;
    }
}
