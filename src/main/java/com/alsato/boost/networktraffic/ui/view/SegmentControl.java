/*
 * Lays out a row of equal-width segment buttons inside an inflated container, with one selected at
 * a time. populate builds one SegmentButton per title, styles them by position through
 * setButtonAppearance, and selects index 0 via selectButton. selectButton updates every button's
 * selected flag and reports the index to the listener. buttons stays null until populate runs, so
 * before then getButtons returns null and getSelectedIndex and setButtonSelected throw a
 * NullPointerException. A listener set before populate also receives the initial index 0.
 */
package com.alsato.boost.networktraffic.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.welvelix.common.Logger;

import segment.SegmentButton;

import utils.DimenUtils;

public class SegmentControl extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;

    static {
        Logger logger = Logger.forClass(SegmentControl.class);
    }

    /**
     * Found in the layout the constructor inflates into this view; buttons are added here, and
     * setPadding pads it rather than this view.
     */
    public LinearLayout container;

    /**
     * Checked by selectButton, so when false it also blocks setButtonSelected and the initial
     * selection made by populate.
     */
    public boolean clickEnabled = true;

    public OnSegmentSelectedListener listener;

    @Nullable
    public ArrayList buttons;

    public SegmentControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.view_segment_control, this);

        container = view.findViewById(R.id.bg_layout);
    }

    /**
     * The first button takes the left drawables only when both are non-null, and the last takes
     * the right drawables likewise. Every other button, and an edge button whose pair is
     * incomplete, takes the middle drawables, which may be null. A single button is matched as
     * first. All buttons share text size 14, the text colors, the border width and styleMode 1.
     */
    private void setButtonAppearance(@NonNull ButtonStyle buttonStyle) {
        if (buttons == null || buttons.isEmpty()) {
            return;
        }
        Iterator iterator = buttons.iterator();

        while (iterator.hasNext()) {
            SegmentButton segmentButton = (SegmentButton) iterator.next();

            buttonStyle.getClass();
            segmentButton.setTextSize(14.0F);
            Drawable btnBkgndNormal;
            Drawable btnBkgndSelected;
            int btnTextColorNormal = buttonStyle.textColorNormal;
            int btnTextColorSelected = buttonStyle.textColorSelected;
            int btnBorderWidth = buttonStyle.borderWidth;
            if (this.buttons.indexOf(segmentButton) == 0 && buttonStyle.leftNormal != null
                    && buttonStyle.leftSelected != null) {
                btnBkgndNormal = buttonStyle.leftNormal;
                btnBkgndSelected = buttonStyle.leftSelected;

                segmentButton.backgroundNormal = btnBkgndNormal;
                segmentButton.backgroundSelected = btnBkgndSelected;
                segmentButton.textColorNormal = btnTextColorNormal;
                segmentButton.textColorSelected = btnTextColorSelected;
                segmentButton.borderWidth = btnBorderWidth;
                segmentButton.styleMode = 1;
            } else if (this.buttons.indexOf(segmentButton) == this.buttons.size() - 1
                    && buttonStyle.rightNormal != null
                    && buttonStyle.rightSelected != null) {

                btnBkgndNormal = buttonStyle.rightNormal;
                btnBkgndSelected = buttonStyle.rightSelected;

                segmentButton.backgroundNormal = btnBkgndNormal;
                segmentButton.backgroundSelected = btnBkgndSelected;
                segmentButton.textColorNormal = btnTextColorNormal;
                segmentButton.textColorSelected = btnTextColorSelected;
                segmentButton.borderWidth = btnBorderWidth;
                segmentButton.styleMode = 1;
            } else {
                btnBkgndNormal = buttonStyle.middleNormal;
                btnBkgndSelected = buttonStyle.middleSelected;

                segmentButton.backgroundNormal = btnBkgndNormal;
                segmentButton.backgroundSelected = btnBkgndSelected;
                segmentButton.textColorNormal = btnTextColorNormal;
                segmentButton.textColorSelected = btnTextColorSelected;
                segmentButton.borderWidth = btnBorderWidth;
                segmentButton.styleMode = 1;
            }
        }
    }

    /**
     * Ignores the call while clicks are disabled, for views not in buttons, and for the already
     * selected button, so the listener fires only when the selection changes. Otherwise only the
     * given button is left selected and its list index is reported.
     */
    public final void selectButton(View v) {
        if (!clickEnabled) {
            return;
        }

        SegmentButton segmentButton = (SegmentButton) v;
        if (!buttons.contains(segmentButton)) {
            return;
        }

        if (segmentButton.getIsSelected()) {
            return;
        }

        for (Object button : buttons) {
            SegmentButton b = (SegmentButton) button;
            b.setIsSelected(b.equals(segmentButton));
        }

        int selectedIndex = buttons.indexOf(segmentButton);

        if (this.listener != null) {
            this.listener.onSegmentSelected(selectedIndex);
        }
    }

    /**
     * Each call creates a new buttons list and appends the new buttons to container. spaceDp is
     * the gap between neighboring buttons, applied as the start margin of every button after the
     * first.
     */
    public final void populate(ArrayList titles, @NonNull ButtonStyle buttonStyle, float spaceDp) {
        int spaceInPx = DimenUtils.dpToPx(spaceDp);
        int zeroInPx = DimenUtils.dpToPx(0);

        buttons = new ArrayList();
        for (int i = 0; i < titles.size(); i++) {
            SegmentButton segmentButton = new SegmentButton(getContext(), 0);

            // Zero width with weight 1 splits the container width equally among the buttons.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            // With three titles and spaceDp 8, button 0 gets start margin 0, button 1 start 8dp,
            // and button 2 start 8dp and end 0; a single title takes only the first branch.
            if (i == 0) {
                params.setMarginStart(zeroInPx);
            } else if (i == titles.size() - 1) {
                params.setMarginStart(spaceInPx);
                params.setMarginEnd(zeroInPx);
            } else {
                params.setMarginStart(spaceInPx);
            }

            params.topMargin = zeroInPx;
            params.bottomMargin = zeroInPx;

            segmentButton.setLayoutParams(params);
            // Each title must be a String, or the cast throws ClassCastException.
            segmentButton.setText((String) titles.get(i));
            segmentButton.setAllCaps(false);
            segmentButton.setGravity(Gravity.CENTER);
            segmentButton.setStateListAnimator(null);

            container.addView(segmentButton);
            buttons.add(segmentButton);
            // Clicks and programmatic selection share selectButton, so both obey clickEnabled and
            // notify the listener.
            segmentButton.setOnClickListener(this::selectButton);
        }

        // Styling runs after every button exists because it needs the final list size to find the
        // last button.
        setButtonAppearance(buttonStyle);

        if (!buttons.isEmpty()) {
            selectButton((View) buttons.get(DEFAULT_INDEX));
        }
    }

    public List<SegmentButton> getButtons() {
        return buttons;
    }

    /**
     * Returns -1 when no button is selected, for example after populate ran with clicks disabled
     * or with no titles.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < buttons.size(); i++) {
            SegmentButton button = (SegmentButton) buttons.get(i);
            if (button.getIsSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Indices at or past the end are ignored, but a negative index makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public void setButtonSelected(int index) {
        if (index >= buttons.size()) {
            return;
        }

        selectButton((View) buttons.get(index));
    }

    public void setClickIsEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    public void setListener(OnSegmentSelectedListener l) {
        this.listener = l;
    }

    /**
     * Takes dp and pads container on all four sides; this is an overload, not an override of
     * View.setPadding.
     */
    public void setPadding(float paddingDp) {
        int paddingInPx = DimenUtils.dpToPx(paddingDp);
        container.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
    }

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }

    /**
     * Drawables may be null; setButtonAppearance uses the left or right pair only when both halves
     * are set.
     */
    public static final class ButtonStyle {

        @ColorInt
        public final int textColorNormal;

        @ColorInt
        public final int textColorSelected;

        public final int borderWidth;

        @Nullable
        public final Drawable rightNormal;

        @Nullable
        public final Drawable rightSelected;

        @Nullable
        public final Drawable leftNormal;

        @Nullable
        public final Drawable leftSelected;

        @Nullable
        public final Drawable middleNormal;

        @Nullable
        public final Drawable middleSelected;

        public ButtonStyle(@Nullable Drawable drawableMiddleNormal,
                           @Nullable Drawable drawableMiddleSelected,
                           @Nullable Drawable drawableLeftNormal,
                           @Nullable Drawable drawableLeftSelected,
                           @Nullable Drawable drawableRightNormal,
                           @Nullable Drawable drawableRightSelected,
                           @ColorInt int textColorNormal, @ColorInt int textColorSelected,
                           int btnBorderWidth) {

            this.middleNormal = drawableMiddleNormal;
            this.middleSelected = drawableMiddleSelected;
            this.leftNormal = drawableLeftNormal;
            this.leftSelected = drawableLeftSelected;
            this.rightNormal = drawableRightNormal;
            this.rightSelected = drawableRightSelected;
            this.textColorNormal = textColorNormal;
            this.textColorSelected = textColorSelected;
            this.borderWidth = btnBorderWidth;
        }
    }
}
