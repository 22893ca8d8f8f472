package com.alsato.boost.securebrowser.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.boost.common.config.ui.theme.AppHolder;
import app.cleaner.modules.browser.business.DarkModeHelper;

/**
 * The browser's bottom bar: back, forward, dark mode, exit and bookmark; a long press on the bookmark
 * button opens the bookmark list, whose chosen page comes back to the browser as an address.
 */
public class BrowserBottomBar extends LinearLayout {
    public static final int ACTION_BACKWARD = 1;
    public static final int ACTION_FORWARD = 2;
    public static final int ACTION_DARK_MODE = 3;
    public static final int ACTION_EXIT = 4;
    public static final int ACTION_BOOKMARK = 5;
    public static final int REQUEST_OPEN_BOOKMARK = 4;

    public interface Listener {
        void onAction(BrowserBottomBar browserBottomBar, int action);
    }

    public final ImageView backwardImageView;
    public final ImageView forwardImageView;
    public final ImageView darkModeImageView;
    public final ImageView exitImageView;
    public final ImageView bookmarkImageView;
    public Listener listener;
    public boolean bookmarkAdded;
    public boolean inHomePageMode;

    public BrowserBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_browser_bottom_bar, this, true);
        backwardImageView = findViewById(R.id.ib_backward);
        forwardImageView = findViewById(R.id.ib_forward);
        darkModeImageView = findViewById(R.id.ib_dark_mode);
        exitImageView = findViewById(R.id.ib_exit);
        bookmarkImageView = findViewById(R.id.ib_bookmark);
        backwardImageView.setOnClickListener(new ActionClickListener(ACTION_BACKWARD));
        forwardImageView.setOnClickListener(new ActionClickListener(ACTION_FORWARD));
        darkModeImageView.setOnClickListener(new ActionClickListener(ACTION_DARK_MODE));
        exitImageView.setOnClickListener(new ActionClickListener(ACTION_EXIT));
        bookmarkImageView.setOnClickListener(new ActionClickListener(ACTION_BOOKMARK));
        bookmarkImageView.setOnLongClickListener(new OpenBookmarksLongClickListener());
        refreshTheme();
        refreshIcons();
    }

    public void setBrowserBottomBarListener(Listener listener) {
        this.listener = listener;
    }

    public int getIconColor(boolean enabled) {
        boolean dark = DarkModeHelper.isDarkMode(getContext());
        int colorRes;
        if (enabled) {
            colorRes = dark ? R.color.browser_button_enabled_dark : R.color.browser_button_enabled_regular;
        } else {
            colorRes = dark ? R.color.browser_button_disabled_dark : R.color.browser_button_disabled_regular;
        }
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public void setBackwardButtonEnabled(boolean enabled) {
        setButtonEnabled(backwardImageView, enabled);
    }

    public void setForwardButtonEnabled(boolean enabled) {
        setButtonEnabled(forwardImageView, enabled);
    }

    public void setButtonEnabled(ImageView button, boolean enabled) {
        button.setEnabled(enabled);
        button.setColorFilter(getIconColor(enabled));
    }

    public void showAddedBookmark(boolean added) {
        bookmarkAdded = added;
        bookmarkImageView.setImageResource(added ? R.drawable.ic_browser_bookmark_added : R.drawable.ic_browser_bookmark);
    }

    /**
     * The home page has no page to bookmark.
     */
    public void setInHomePageMode(boolean inHomePageMode) {
        this.inHomePageMode = inHomePageMode;
        setButtonEnabled(bookmarkImageView, !inHomePageMode);
    }

    public void refreshTheme() {
        setBackgroundColor(AppHolder.getThemeBackgroundColor(getContext()));
    }

    public void refreshIcons() {
        setButtonEnabled(backwardImageView, backwardImageView.isEnabled());
        setButtonEnabled(forwardImageView, forwardImageView.isEnabled());
        setButtonEnabled(exitImageView, true);
        setButtonEnabled(bookmarkImageView, !inHomePageMode);
        darkModeImageView.setColorFilter(getIconColor(true));
    }

    public class ActionClickListener implements OnClickListener {
        public final int action;

        public ActionClickListener(int action) {
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onAction(BrowserBottomBar.this, action);
            }
        }
    }

    public class OpenBookmarksLongClickListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            Activity activity = (Activity) getContext();
            activity.startActivityForResult(new Intent(activity, WebBrowserBookmarkActivity.class), REQUEST_OPEN_BOOKMARK);
            return true;
        }
    }
}
