package com.alsato.boost.screencheck.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import callbacks.IndexedCallback;

import com.velvotra.core.AdController;
import com.facebook.internal.i0_2;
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
    public boolean mainShown = true;
    public View mainView;
    public PaletteView paletteView;
    public boolean paletteShown = false;
    public boolean animating = false;

    static {
        DEFAULT_FLAG = 0;
    }

    public ScreenCheckActivity() {
    }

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
        if ((systemUiVisibility & 0x2000) != 0) {
            flags = 12034;
        } else {
            flags = 3842;
        }
        int newFlags = sdkInt >= 26 && (systemUiVisibility & 0x10) != 0 ? flags | 0x10 : flags;
        getWindow().getDecorView().setSystemUiVisibility(newFlags);
        AndroidUtils.setFullScreen(this, true);
        TitleBar.ButtonIcon buttonIcon = new TitleBar.ButtonIcon(R.drawable.ic_vector_palette);
        TitleBar.ButtonText titleView = new TitleBar.ButtonText(R.string.title_bad_point_detection);
        TitleBar.ButtonItem item = new TitleBar.ButtonItem(buttonIcon, titleView, new androidx.core.view.inputmethod.b(this, 28));
        ArrayList<TitleBar.ButtonItem> list = new ArrayList<TitleBar.ButtonItem>();
        list.add(item);
        TitleBar.Configurator tcv = ((TitleBar) this.findViewById(R.id.title_bar))
                .getConfigure();
        tcv.setTitle(R.string.title_screen_check);
        tcv.setBackgroundColorRes(R.color.half_transparent_gray);
        tcv.titleBar.buttonItems = list;
        tcv.setBackButtonClickListener(new i0_2(this, 26));
        tcv.apply();

        this.backgroundView = this.findViewById(R.id.v_background);
        this.backgroundView.setBackgroundColor(this.getColor(R.color.red));
        this.mainView = this.findViewById(R.id.v_main);
        this.paletteView = this.findViewById(R.id.v_palette);
        this.paletteView.setListener(
                new IndexedCallback(
                        this,
                        16
                )
        );
        this.findViewById(R.id.v_mask).setOnClickListener(new com.facebook.login.d_2(this, 27));
        TextView pixelsTextView = this.findViewById(R.id.tv_pixel);
        Point point = AndroidUtils.getScreenSize(this);
        pixelsTextView.setText(
                this.getString(R.string.how_many_pixels, point.x) +
                        " \u00d7 " +
                        this.getString(R.string.how_many_pixels, point.y)
        );
        AndroidUtils.setStatusBarColor(this.getWindow(), this.getColor(R.color.half_transparent_gray));
        this.showMainView(false);
    }
}
