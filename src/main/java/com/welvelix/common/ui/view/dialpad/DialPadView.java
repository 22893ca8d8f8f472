package com.welvelix.common.ui.view.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import app.ui.banner.BannerTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A phone-style keypad of {@link DialPadCell}s: three columns of digits with a custom key on each
 * side of the 0. A digit key reports its digit; a custom key reports its own code. The digits may be
 * shuffled.
 */
public class DialPadView extends LinearLayout {

    public interface OnDialPadListener {
        void onKeyClicked(int code);
    }

    public static class KeyItem {
        @DrawableRes
        public int imageResId;
        public boolean enabled;
        public int code;

        public KeyItem(int imageResId, boolean enabled, int code) {
            this.imageResId = imageResId;
            this.enabled = enabled;
            this.code = code;
        }

        /** A blank key that does nothing. */
        public static KeyItem createDefault() {
            return new KeyItem(0, false, -1);
        }

        public static KeyItem createImageKey(@DrawableRes int imageResId, boolean enabled, int code) {
            return new KeyItem(imageResId, enabled, code);
        }
    }

    public OnDialPadListener listener;
    public boolean tactileFeedbackEnabled = true;

    public DialPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnDialPadListener(OnDialPadListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setup(BannerTheme bannerTheme, KeyItem leftKey, KeyItem rightKey, boolean randomKeyboard) {
        removeAllViews();
        DialPadTheme theme = new DialPadTheme(bannerTheme);
        List<Integer> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(i);
        }
        digits.add(0);
        if (randomKeyboard) {
            Collections.shuffle(digits);
        }

        LinearLayout row = null;
        for (int position = 0; position < 12; position++) {
            if (position % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            }
            DialPadCell cell;
            if (position == 9) {
                cell = createImageKey(theme, leftKey);
            } else if (position == 11) {
                cell = createImageKey(theme, rightKey);
            } else {
                cell = createDigitKey(theme, digits.get(position < 9 ? position : 9));
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public final DialPadCell createDigitKey(DialPadTheme theme, int digit) {
        DialPadCell cell = new DialPadCell(getContext());
        cell.setTheme(theme);
        cell.setTitle(String.valueOf(digit));
        cell.setCode(digit);
        cell.setOnClickListener(keyClickListener);
        return cell;
    }

    public final DialPadCell createImageKey(DialPadTheme theme, KeyItem keyItem) {
        DialPadCell cell = new DialPadCell(getContext());
        cell.theme = theme;
        cell.setCode(keyItem.code);
        if (keyItem.imageResId != 0) {
            cell.icon = new ImageView(getContext());
            cell.icon.setImageResource(keyItem.imageResId);
            cell.addView(cell.icon);
        }
        if (keyItem.enabled) {
            cell.setBackgroundResource(theme.backgroundResId);
            cell.setOnClickListener(keyClickListener);
        }
        return cell;
    }

    public final OnClickListener keyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onKeyPressed(v, ((DialPadCell) v).getCode());
        }
    };

    public final void onKeyPressed(View key, int code) {
        if (tactileFeedbackEnabled) {
            key.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            listener.onKeyClicked(code);
        }
    }
}
