/*
 * Runs a full-screen colour test that fills the screen with one solid colour at a time. Three
 * flags drive every step: mainShown (the title bar and info view are visible), paletteShown (the
 * colour palette is visible) and animating (a fade is running). onMaskClick and onBackPressed read
 * these flags to choose an action. The hide and show methods set the flags, some of them only when
 * their fade ends. onCreate shows red with the main view visible, and successive taps hide the
 * main view, step through COLORS, and bring the main view back after the last colour.
 */
package com.alsato.boost.screencheck.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import callbacks.IndexedCallback;

import com.velvotra.core.AdController;
import com.alsato.boost.screencheck.ui.view.PaletteView;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

import com.welvelix.common.Logger;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import utils.AndroidUtils;

public class ScreenCheckActivity extends BaseMvpActivity<BasePresenter> {
    public static final int DEFAULT_FLAG;
    public View backgroundView;
    /**
     * Starts true because onCreate ends with showMainView(false), which leaves the main view fully
     * visible.
     */
    public boolean mainShown = true;
    public View mainView;
    public PaletteView paletteView;
    public boolean paletteShown = false;
    /**
     * While true, onMaskClick and showMainView do nothing, so a tap cannot start a second fade
     * before the current one's end listener has updated the flags.
     */
    public boolean animating = false;
    /**
     * Indexed by colorIndex; entry 0 is red, the colour onCreate paints first, so the cycle starts
     * in step with the screen.
     */
    public static final int[] COLORS = {R.color.red, R.color.green, R.color.blue, R.color.pink, R.color.yellow, R.color.cyan, R.color.black, R.color.white};
    public int colorIndex = 0;

    static {
        DEFAULT_FLAG = 0;
    }

    public ScreenCheckActivity() {
    }

    /**
     * paletteShown stays true until the fade-out ends, so a back press during the fade calls this
     * again rather than leaving the activity.
     */
    public final void hidePalette() {
        this.animating = true;
        this.paletteView
                .animate()
                .alpha(0f)
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                paletteShown = false;
                                animating = false;
                            }
                        })
                .start();
    }

    public final void showPalette() {
        paletteShown = true;
        // Clearing the listener matters because the view's animator keeps the last one set;
        // without this, the end callback from hidePalette would fire again and reset paletteShown
        // and animating.
        paletteView.animate().alpha(1f).setListener(null).start();
    }

    /**
     * Adds FLAG_FULLSCREEN before fading so the status bar goes away together with the main view;
     * showMainView clears the same flag.
     */
    public final void hideMainView() {
        animating = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mainView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mainShown = false;
                animating = false;
            }
        }).start();
    }

    /**
     * A tap on the screen: closes the palette, or fills the whole screen with the colour, or steps to
     * the next colour; after the last one the main view comes back.
     */
    public final void onMaskClick() {
        if (animating) {
            return;
        }
        if (paletteShown) {
            hidePalette();
        } else if (mainShown) {
            hideMainView();
        } else {
            // Wraps with modulo, so from the last index 7: (7 + 1) % 8 = 0, which is red again.
            colorIndex = (colorIndex + 1) % COLORS.length;
            backgroundView.setBackgroundColor(getColor(COLORS[colorIndex]));
            // Reaching index 0 means every colour has been shown once, so the main view fades back
            // in over the red background.
            if (colorIndex == 0) {
                showMainView(true);
            }
        }
    }

    /**
     * With animate false, alpha and mainShown change at once and no listener is used. Either way
     * the call is dropped while another fade is running.
     */
    public final void showMainView(boolean animate) {
        if (animating) {
            return;
        }
        if (animate) {
            animating = true;
            mainView
                    .animate()
                    .alpha(1f)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mainShown = true;
                                    animating = false;
                                }
                            })
                    .start();
        } else {
            mainView.setAlpha(1);
            mainShown = true;
        }
        // Ensures AndroidUtils is initialized.
        Logger logger = AndroidUtils.LOGGER;
        // Leave full-screen mode so the status bar shows again.
        getWindow().clearFlags(1024);
    }

    @Override
    public final void finish() {
        // Asks the ad controller for the "I_ScreenCheck" interstitial before closing. Every exit
        // path runs through here, including the title bar's left button.
        AdController.getInstance()
                .showInterstitialAd(
                        this,
                        "I_ScreenCheck",
                        null
                );
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        // An open palette takes the back press, so Back closes the palette first and only a second
        // press leaves.
        if (this.paletteShown) {
            hidePalette();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_screen_check);
        // Ensures AndroidUtils is initialized.
        Logger logger = AndroidUtils.LOGGER;
        // Hide the navigation bar in immersive mode, keeping the light status and navigation bar flags.
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        int sdkInt = Build.VERSION.SDK_INT;
        int flags;
        // Picks one of two base flag sets depending on whether the light status bar bit is already
        // set on the decor view, so that setting is preserved.
        if ((systemUiVisibility & 0x2000) != 0) {
            flags = 12034;
        } else {
            flags = 3842;
        }
        // The light navigation bar bit (0x10) is carried over only on API 26 and above; on older
        // versions only the base set is used.
        int newFlags = sdkInt >= 26 && (systemUiVisibility & 0x10) != 0 ? flags | 0x10 : flags;
        getWindow().getDecorView().setSystemUiVisibility(newFlags);
        AndroidUtils.setFullScreen(this, true);
        TitleBar.IconSource buttonIcon = new TitleBar.IconSource(R.drawable.ic_vector_palette);
        TitleBar.TitleText titleView = new TitleBar.TitleText(R.string.title_bad_point_detection);
        // The single title bar button opens the palette. Its callback ignores the button, data and
        // position arguments.
        TitleBar.TitleButtonData item = new TitleBar.TitleButtonData(buttonIcon, titleView, (button, buttonData, position) -> showPalette());
        ArrayList<TitleBar.TitleButtonData> list = new ArrayList<TitleBar.TitleButtonData>();
        list.add(item);
        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure tcv = titleBar.getConfigure();
        tcv.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_screen_check));
        titleBar.setTitleBackgroundColor(getColor(R.color.half_transparent_gray));
        titleBar.titleButtons = list;
        tcv.setLeftButton(v -> finish());
        tcv.build();

        this.backgroundView = this.findViewById(R.id.v_background);
        // Red matches COLORS[0], in step with colorIndex starting at 0.
        this.backgroundView.setBackgroundColor(this.getColor(R.color.red));
        this.mainView = this.findViewById(R.id.v_main);
        this.paletteView = this.findViewById(R.id.v_palette);
        this.paletteView.setListener(
                new IndexedCallback(
                        this,
                        16
                )
        );
        this.findViewById(R.id.v_mask).setOnClickListener(v -> onMaskClick());
        TextView pixelsTextView = this.findViewById(R.id.tv_pixel);
        Point point = AndroidUtils.getScreenSize(this);
        // Formats width and height separately with the same string resource and joins them with a
        // multiplication sign, e.g. 1080 and 2340 give "<1080 text> × <2340 text>".
        pixelsTextView.setText(
                this.getString(R.string.how_many_pixels, point.x) +
                        " \u00d7 " +
                        this.getString(R.string.how_many_pixels, point.y)
        );
        AndroidUtils.setStatusBarColor(this.getWindow(), this.getColor(R.color.half_transparent_gray));
        // Called without animation so the screen opens in its rest state: main view visible, flags
        // set, and full screen cleared.
        this.showMainView(false);
    }
}
