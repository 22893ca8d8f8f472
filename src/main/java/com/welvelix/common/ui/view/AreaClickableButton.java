/*
 * An image view that accepts a touch gesture only when its down event lands inside a centred
 * rectangle scaled by mClickableAreaRatio. It reports through ClickCallback whether each down
 * landed outside that rectangle. A down outside is refused, so the rest of that gesture is not
 * delivered to this view. A down inside falls through to the normal ImageView touch handling.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public class AreaClickableButton extends AppCompatImageView {
    /**
     * Fraction of the half-width and half-height around the centre that accepts touches.
     */
    private float mClickableAreaRatio = 0.618f;
    private ClickCallback mCallback;

    public AreaClickableButton(Context context) {
        super(context);
    }

    public AreaClickableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaClickableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getClickableAreaRatio() {
        return mClickableAreaRatio;
    }

    public void setClickableAreaRatio(float clickableAreaRatio) {
        // Clamped to 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0; 0 leaves only the exact centre
        // point.
        mClickableAreaRatio = Math.max(Math.min(clickableAreaRatio, 1.0f), 0f);
    }

    public void setClickCallback(ClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            int width = getWidth();
            int height = getHeight();
            float centerX = width / 2;
            float centerY = height / 2;
            // Example: width 200, height 100 and ratio 0.5 give centre (100, 50) and an accepted
            // box of x 50..150 and y 25..75. width / 2 is integer division, so an odd size loses
            // half a pixel.
            if (x < centerX - width / 2 * mClickableAreaRatio ||
                    x > centerX + width / 2 * mClickableAreaRatio ||
                    y < centerY - height / 2 * mClickableAreaRatio ||
                    y > centerY + height / 2 * mClickableAreaRatio) {
                if (mCallback != null) {
                    mCallback.onAreaTouch(true);
                }
                // Returning false on the down event means the following move and up events of this
                // gesture are not sent here.
                return false;
            } else if (mCallback != null) {
                mCallback.onAreaTouch(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Receives true when a down event falls outside the accepted rectangle and false when it falls
     * inside.
     */
    public interface ClickCallback {
        void onAreaTouch(boolean isOutSideRect);
    }
}
