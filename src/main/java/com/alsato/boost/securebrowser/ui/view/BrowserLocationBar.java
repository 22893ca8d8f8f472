package com.alsato.boost.securebrowser.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.boost.common.config.ui.theme.AppHolder;
import app.cleaner.modules.browser.business.DarkModeHelper;

/**
 * The browser's top bar: fav icon and title of the page, home, reload or stop, and the loading progress.
 */
public class BrowserLocationBar extends LinearLayout {
    public static final int ACTION_HOME = 0;
    public static final int ACTION_RELOAD = 1;
    public static final int ACTION_STOP = 2;

    public interface Listener {
        void onLocationAction(BrowserLocationBar browserLocationBar, int action);
    }

    public final ImageView favIconView;
    public final TextView titleView;
    public final ImageButton homeButton;
    public final ImageButton reloadButton;
    public final ProgressBar progressBar;
    public Listener listener;
    public boolean inHomePageMode;

    public BrowserLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_browser_location_bar, this, true);
        favIconView = findViewById(R.id.iv_fav_icon);
        titleView = findViewById(R.id.tv_title);
        homeButton = findViewById(R.id.ib_home);
        reloadButton = findViewById(R.id.ib_reload);
        progressBar = findViewById(R.id.pb_loading);
        homeButton.setOnClickListener(new ActionClickListener(ACTION_HOME));
        reloadButton.setOnClickListener(new ActionClickListener(ACTION_RELOAD));
        refreshTheme();
    }

    public void setBrowserLocationBarListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    /**
     * Shows the loading progress; while a page loads the reload button stops it.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        boolean loading = progress > 0 && progress < 100;
        reloadButton.setImageResource(loading ? R.drawable.ic_browser_stop : R.drawable.ic_browser_refresh);
    }

    public void setInHomePageMode(boolean inHomePageMode) {
        this.inHomePageMode = inHomePageMode;
        if (inHomePageMode) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showFavIcon() {
        favIconView.setImageResource(R.drawable.ic_web_browser_fav_icon_default);
    }

    public void showFavIcon(Bitmap favIcon) {
        favIconView.setImageBitmap(favIcon);
    }

    public void refreshTheme() {
        setBackgroundColor(AppHolder.getThemeColor(getContext()));
        titleView.setTextColor(ContextCompat.getColor(getContext(),
                DarkModeHelper.isDarkMode(getContext()) ? R.color.browser_button_enabled_dark : R.color.white));
    }

    public class ActionClickListener implements OnClickListener {
        public final int action;

        public ActionClickListener(int action) {
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            int clickedAction = action;
            if (clickedAction == ACTION_RELOAD && getProgress() > 0 && getProgress() < 100) {
                clickedAction = ACTION_STOP;
            }
            listener.onLocationAction(BrowserLocationBar.this, clickedAction);
        }
    }
}
