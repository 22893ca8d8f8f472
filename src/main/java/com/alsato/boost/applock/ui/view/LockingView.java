/*
 * A lock screen that unlocks an app with either a drawn pattern or a typed PIN, chosen by
 * lockType. Input from PatternLockViewFixed, the DialPadView and the password EditText reaches the
 * listeners here. These ask the LockingViewCallback to verify the input, then report an unlock or
 * a failure. The callback should be set before the view is attached, because onAttachedToWindow
 * builds the title bar menu and binds the background, icons and disguise dialog through it. Two
 * native ad slots load through AdManager, and the fingerprint containers move depending on whether
 * the bottom slot is enabled.
 */
package com.alsato.boost.applock.ui.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.view.dialpad.DialPadView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import lib.app.main.lock.ui.widget.AdDragAnimatorListener;
import lib.app.main.lock.ui.widget.AdDragAnimatorUpdateListener;
import lib.app.main.lock.ui.widget.PatternLockViewListener;
import com.welvelix.common.Logger;
import lib.common.core.support.AdManager;
import lib.common.core.support.presenter.NativeAdPresenter;
import lib.common.core.support.presenter.callback.NativePresenterListener;
import lib.common.core.ui.view.dialpad.DialPadConfig;

import java.util.List;

public class LockingView extends FrameLayout {
    public static final Logger LOG = Logger.createLogger(LockingView.class);

    /**
     * Set through setLockingViewCallback; read in onAttachedToWindow, initTitleBar and the input
     * listeners.
     */
    public LockingViewCallback lockingViewCallback;

    public ImageView backgroundView;
    public ImageView titleBarIconView;
    public TextView titleBarNameView;

    public View disguiseLockContainer;
    public FakeForceStopDialogView fakeForceStopView;
    public ImageView appBigIconView;

    public PatternLockViewFixed patternLockView;

    public View passwordArea;
    public View pinArea;

    public DialPadView dialPadView;
    public EditText passwordEntry;

    // 1 = pattern lock, 2 = PIN lock
    public int lockType = 1;
    public LockingTitleBar titleBar;

    public AdDragLayout adDragLayout;
    public FrameLayout topCardContainer;

    // 是否拉动让广告显示到屏幕正中间
    public boolean adMovedToCenter = false;

    // 是否启用变身锁模式
    public boolean disguiseLockModeEnabled = false;
    public FrameLayout bottomCardContainer;
    /**
     * Each presenter is destroyed before a new load replaces it; onDetachedFromWindow destroys the
     * top one.
     */
    public NativeAdPresenter topAdPresenter;
    public NativeAdPresenter bottomAdPresenter;

    /**
     * Created in initView so setHidePatternPath can set the check state before attach. They get
     * titles and listeners only in initTitleBar, which adds just the one matching lockType to the
     * popup.
     */
    public LockingTitleBarMenuCheckedItem patternPathMenuItem;
    public LockingTitleBarMenuCheckedItem randomKeyboardMenuItem;
    /**
     * Set as soon as the bottom placement is enabled, before any ad has loaded. It decides which
     * fingerprint container updateFingerprintVisibility shows.
     */
    public boolean bottomAdShown = false;

    public ViewGroup bottomFingerprintContainer;
    public ViewGroup topFingerprintContainer;
    /**
     * Set through setFingerprintVisibility; when false, both fingerprint containers stay
     * INVISIBLE.
     */
    public boolean fingerprintEnabled = false;

    /**
     * onViewReady loads the NB_AppLockTop placement into the container the drag layout hands over.
     * onScrolled uses the drag offset directly as the alpha of the title bar's app icon and name,
     * which onAttachedToWindow starts at 0.
     */
    public final AdDragLayout.AdDragListener adDragListener = new AdDragLayout.AdDragListener() {
        @Override
        public void onViewReady(ViewGroup viewGroup) {
            loadTopAd(viewGroup, "NB_AppLockTop");
        }

        @Override
        public void onScrolled(float offset) {
            if (titleBar != null) {
                titleBar.getAppIconNameView().setAlpha(offset);
            }
        }
    };

    public LockingView(Context context) {
        super(context);
        // Field initializers such as patternListener, dialPadListener and adDragListener run
        // before this constructor body, so they are non-null inside initView.
        initView(context);
    }

    /**
     * Inflates view_locking into this view through an inflater cloned with Theme_NoBackground, so
     * the inflated views use that theme while getContext still returns the context passed in.
     */
    public final void initView(Context context) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_NoBackground);
        LayoutInflater inflater = LayoutInflater.from(context);
        LayoutInflater activityInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = activityInflater.inflate(R.layout.view_locking, this);

        backgroundView = view.findViewById(R.id.iv_background);
        bottomFingerprintContainer = view.findViewById(R.id.rl_fingerprint_container_bottom);
        topFingerprintContainer = view.findViewById(R.id.rl_fingerprint_container_top);
        topCardContainer = view.findViewById(R.id.fl_top_card_container);
        bottomCardContainer = view.findViewById(R.id.fl_bottom_card_container);
        adDragLayout = view.findViewById(R.id.v_ad_drag);
        // After this, the top ad is requested only when the drag layout calls onViewReady.
        adDragLayout.setAdDragLayoutListener(adDragListener);
        appBigIconView = view.findViewById(R.id.iv_app_big_icon);
        disguiseLockContainer = view.findViewById(R.id.rl_disguise_lock_container);
        // disguiseLockModeEnabled is still false during construction, so the container starts GONE
        // until setDisguiseLockModeEnabled(true) shows it.
        disguiseLockContainer.setVisibility(disguiseLockModeEnabled ? VISIBLE : GONE);
        fakeForceStopView = disguiseLockContainer.findViewById(R.id.dialog_force_stop);
        // OK dismisses the lock screen through the callback; a long press on OK turns disguise
        // mode off and hides the disguise container again.
        fakeForceStopView.setFakeForceStopListener(new FakeForceStopDialogView.FakeForceStopListener() {
            @Override
            public void onOkClicked() {
                if (lockingViewCallback != null) {
                    lockingViewCallback.onDismiss();
                }
            }

            @Override
            public void onOkLongClicked() {
                setDisguiseLockModeEnabled(false);
            }
        });

        patternLockView = view.findViewById(R.id.pattern_lock_view);
        patternLockView.patternListeners.add(patternListener);
        pinArea = view.findViewById(R.id.v_pin_area);

        passwordArea = view.findViewById(R.id.rl_input_password_area);
        passwordEntry = view.findViewById(R.id.passwordEntry);
        dialPadView = view.findViewById(R.id.dialpad);
        // The last key is an image checkmark with key code 256, which dialPadListener treats as
        // submit. The final false is the random-keyboard flag that setRandomPasswordKeyboard later
        // replaces.
        dialPadView.setup(DialPadConfig.create(getContext()),
                DialPadView.KeyItem.createDefault(),
                DialPadView.KeyItem.createImageKey(R.drawable.ic_dialpad_checkmark,
                        true, 256),
                false);
        dialPadView.setOnDialPadListener(dialPadListener);
        // The watcher checks the entry after every edit, including those made by dial pad keys,
        // backspace and the clear runnable.
        passwordEntry.addTextChangedListener(new PasswordTextWatcher());
        View backspaceView = view.findViewById(R.id.btn_remove);
        // Drops the last character and leaves an empty entry as it is; each setText runs
        // PasswordTextWatcher again.
        backspaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentPassword = passwordEntry.getText().toString();
                if (currentPassword.length() > 0) {
                    passwordEntry.setText(currentPassword.substring(0, currentPassword.length() - 1));
                }
            }
        });
        // Clears the whole entry. Returning true consumes the long press, so the click handler
        // does not also remove a character.
        backspaceView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                passwordEntry.setText("");
                return true;
            }
        });

        patternPathMenuItem = new LockingTitleBarMenuCheckedItem(context);
        randomKeyboardMenuItem = new LockingTitleBarMenuCheckedItem(context);

        // The bottom ad is requested as soon as the view is built, before it is attached.
        loadBottomAd();
    }

    /**
     * Fills the title bar popup in a fixed order: the optional forget-password row, settings,
     * do-not-lock, then one checked row chosen by lockType. Each click sends a fixed id to the
     * callback (1 forget password, 2 settings, 3 do not lock, 4 hide pattern path, 5 random
     * keyboard) and closes the popup. Runs from onAttachedToWindow, so the callback and lockType
     * must be set before attaching for the right rows to appear.
     */
    public final void initTitleBar(Context context) {
        titleBar = findViewById(R.id.title_bar);

        if (lockingViewCallback != null && lockingViewCallback.isForgetPasswordAllowed(LockingView.this)) {
            LockingTitleBarMenuItem recoverPasswordMenuItem = new LockingTitleBarMenuItem(context);
            recoverPasswordMenuItem.setTitleAndClickListener(R.string.item_title_forget_password, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    lockingViewCallback.onMenuItemClicked(LockingView.this, 1);
                    titleBar.dismissPopup();
                }
            });
            titleBar.addToPopup(recoverPasswordMenuItem);
        }

        LockingTitleBarMenuItem settingsMenuItem = new LockingTitleBarMenuItem(context);
        settingsMenuItem.setTitleAndClickListener(R.string.settings, new OnClickListener() {
            @Override
            public void onClick(View view) {
                lockingViewCallback.onMenuItemClicked(LockingView.this, 2);
                titleBar.dismissPopup();
            }
        });
        titleBar.addToPopup(settingsMenuItem);

        LockingTitleBarMenuItem whitelistMenuItem = new LockingTitleBarMenuItem(context);
        whitelistMenuItem.setTitleAndClickListener(R.string.item_title_do_not_lock_app, new OnClickListener() {
            @Override
            public void onClick(View view) {
                lockingViewCallback.onMenuItemClicked(LockingView.this, 3);
                titleBar.dismissPopup();
            }
        });
        titleBar.addToPopup(whitelistMenuItem);

        if (lockType == 1) {
            patternPathMenuItem.setTitleAndClickListener(R.string.item_title_hidden_lock_pattern_path, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the row and reads the new state back for the callback; for example,
                    // an unchecked row becomes checked and the callback receives id 4 with true.
                    boolean checked = patternPathMenuItem.isMenuChecked();
                    patternPathMenuItem.setMenuChecked(!checked);

                    lockingViewCallback.onMenuCheckedChanged(LockingView.this,
                            4,
                            patternPathMenuItem.isMenuChecked());
                    titleBar.dismissPopup();
                }
            });
            titleBar.addToPopup(patternPathMenuItem);
        } else if (lockType == 2) {
            randomKeyboardMenuItem.setTitleAndClickListener(R.string.item_title_random_password_keyboard, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean checked = randomKeyboardMenuItem.isMenuChecked();
                    randomKeyboardMenuItem.setMenuChecked(!checked);

                    lockingViewCallback.onMenuCheckedChanged(LockingView.this,
                            5,
                            randomKeyboardMenuItem.isMenuChecked());
                    titleBar.dismissPopup();
                }
            });
            titleBar.addToPopup(randomKeyboardMenuItem);
        } else {
            // Any lockType other than 1 or 2 adds no checked row to the popup.
            LOG.error("Unknown lock type: " + lockType, null);
        }

        // Fetched after the popup is built, for onAttachedToWindow to hand to bindTitleBar.
        titleBarIconView = titleBar.getIconImageView();
        titleBarNameView = titleBar.getNameTextView();
    }

    /**
     * Does nothing unless the NB_AppLockBottom placement is enabled. Otherwise it marks the bottom
     * ad as shown before loading, so the fingerprint moves to the top container even if the load
     * later fails. It then replaces any earlier presenter and shows the ad once it loads.
     */
    public final void loadBottomAd() {
        if (!AdManager.getInstance().isAdPresenterEnabled("NB_AppLockBottom")) {
            return;
        }

        bottomAdShown = true;
        updateFingerprintVisibility();

        // Destroying the old presenter first leaves one live bottom presenter per view.
        if (bottomAdPresenter != null) {
            bottomAdPresenter.destroy(getContext());
        }

        bottomAdPresenter = AdManager.getInstance().createNativeAdPresenter(getContext(), "NB_AppLockBottom");
        if (bottomAdPresenter == null) {
            LOG.error("Create AdPresenter from AD_PRESENTER_APPLOCK_BOTTOM_CARD is null", null);
            return;
        }

        bottomAdPresenter.adListener = new NativePresenterListener() {
            @Override
            public void onAdError() {
                LOG.error("onAdError", null);
            }

            @Override
            public void onAdLoaded(String str) {
                bottomCardContainer.setVisibility(VISIBLE);
                // -1 is the ARGB int for opaque white, applied only when the loaded ad reports the
                // type "Native".
                if ("Native".equals(str)) {
                    bottomCardContainer.setBackgroundColor(-1);
                }
                LOG.debug("load ad in bottom card view");
                Context context = getContext();
                // An Activity context goes through showAd; any other context goes through
                // showAdInContext.
                if (context instanceof Activity) {
                    bottomAdPresenter.showAd((Activity) context, bottomCardContainer);
                } else {
                    bottomAdPresenter.showAdInContext(context, bottomCardContainer);
                }
            }
        };
        bottomAdPresenter.loadAd(getContext());
    }

    /**
     * Loads the given placement into container and replaces any earlier top presenter; it returns
     * silently if AdManager cannot create one. On load it shows the drag layout, records the
     * impression and animates a fake drag once for this load call.
     */
    public final void loadTopAd(final ViewGroup container, final String adPlacement) {
        // Reset on every load, so each newly loaded ad gets the centering animation once.
        adMovedToCenter = false;

        if (topAdPresenter != null) {
            topAdPresenter.destroy(getContext());
        }

        topAdPresenter = AdManager.getInstance().createNativeAdPresenter(getContext(), adPlacement);
        if (topAdPresenter == null) {
            return;
        }

        topAdPresenter.adListener = new NativePresenterListener() {
            @Override
            public void onAdError() {
                LOG.error("onAdError", null);
            }

            @Override
            public void onAdLoaded(String str) {

                adDragLayout.setVisibility(VISIBLE);
                Context context = getContext();
                if (context instanceof Activity) {
                    topAdPresenter.showAd((Activity) context, container);
                } else {
                    topAdPresenter.showAdInContext(context, container);
                }

                // Recorded after the ad is shown, against the same placement the presenter was
                // created with.
                AdManager.getInstance().recordAdShown(getContext(), adPlacement);

                if (!adMovedToCenter) {
                    LOG.debug("moveAdToCenter");
                    // Slide the ad across the drag layout with a fake drag
                    AdDragLayout dragLayout = adDragLayout;
                    // Values run from 0 to the drag layout's current width over 500 ms, easing in
                    // and out, and both listeners are built around the drag layout. beginFakeDrag
                    // is called before start, so the drag is open when the first update arrives.
                    ValueAnimator animator = ValueAnimator.ofInt(0, dragLayout.getWidth());
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setDuration(500);
                    animator.addListener(new AdDragAnimatorListener(dragLayout));
                    animator.addUpdateListener(new AdDragAnimatorUpdateListener(dragLayout));
                    dragLayout.beginFakeDrag();
                    animator.start();
                    adMovedToCenter = true;
                }
            }
        };
        topAdPresenter.loadAd(getContext());
    }

    /**
     * With fingerprint on and the bottom ad enabled, the top container shows and the bottom one is
     * hidden. With fingerprint on and no bottom ad, it is the reverse; with fingerprint off, both
     * are hidden. INVISIBLE keeps their layout space.
     */
    public final void updateFingerprintVisibility() {
        if (fingerprintEnabled) {
            if (bottomAdShown) {
                topFingerprintContainer.setVisibility(VISIBLE);
                bottomFingerprintContainer.setVisibility(INVISIBLE);
            } else {
                topFingerprintContainer.setVisibility(INVISIBLE);
                bottomFingerprintContainer.setVisibility(VISIBLE);
            }
        } else {
            bottomFingerprintContainer.setVisibility(INVISIBLE);
            topFingerprintContainer.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shakes whichever fingerprint containers are visible, sharing one loaded animation; with
     * fingerprint off, nothing moves.
     */
    public void shakeFingerprintViews() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        if (bottomFingerprintContainer.getVisibility() == VISIBLE) {
            bottomFingerprintContainer.startAnimation(animation);
        }

        if (topFingerprintContainer.getVisibility() == VISIBLE) {
            topFingerprintContainer.startAnimation(animation);
        }
    }

    /**
     * The title bar is built first because the bind calls below need titleBarIconView,
     * titleBarNameView and the popup rows that initTitleBar sets up.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initTitleBar(getContext());

        if (lockingViewCallback != null) {
            lockingViewCallback.bindFakeForceStop(fakeForceStopView);

            lockingViewCallback.bindBackground(this, backgroundView);
            // The big app icon is bound with no name view; the next call binds the title bar's own
            // icon and name.
            lockingViewCallback.bindTitleBar(this, appBigIconView, null);
            lockingViewCallback.bindTitleBar(this, titleBarIconView, titleBarNameView);

            // 默认隐藏标题栏 APP 图标
            titleBar.getAppIconNameView().setAlpha(0f);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the top ad presenter before the view leaves the window.
        if (topAdPresenter != null) {
            topAdPresenter.destroy(getContext());
        }

        super.onDetachedFromWindow();
    }

    public void setDisguiseLockModeEnabled(boolean enabled) {
        disguiseLockModeEnabled = enabled;
        if (disguiseLockContainer != null) {
            disguiseLockContainer.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    /**
     * Stores the flag and reruns the container choice, so the result also depends on
     * bottomAdShown.
     */
    public void setFingerprintVisibility(boolean visible) {
        this.fingerprintEnabled = visible;
        updateFingerprintVisibility();
    }

    /**
     * Keeps the pattern view's stealth mode and the popup check mark in step.
     */
    public void setHidePatternPath(boolean hidden) {
        patternLockView.setInStealthMode(hidden);
        patternPathMenuItem.setMenuChecked(hidden);
    }

    /**
     * Returns early when the type is unchanged. Because lockType starts at 1, calling this with 1
     * on a new view leaves the inflated visibilities untouched. Any value other than 1 shows the
     * PIN area.
     */
    public void setLockType(int newLockType) {
        if (this.lockType == newLockType) {
            return;
        }

        this.lockType = newLockType;
        if (lockType == 1) {
            patternLockView.setVisibility(VISIBLE);
            pinArea.setVisibility(GONE);
        } else {
            patternLockView.setVisibility(GONE);
            pinArea.setVisibility(VISIBLE);
        }
    }

    public void setLockingViewCallback(LockingViewCallback lockingViewCallback) {
        this.lockingViewCallback = lockingViewCallback;
    }

    /**
     * Reruns the full dial pad setup with the same keys as initView; only the final random flag
     * differs.
     */
    public void setRandomPasswordKeyboard(boolean randomKeyboard) {
        dialPadView.setup(DialPadConfig.create(getContext()),
                DialPadView.KeyItem.createDefault(),
                DialPadView.KeyItem.createImageKey(R.drawable.ic_dialpad_checkmark,
                        true, 256),
                randomKeyboard);
    }

    public void setVibrationFeedbackEnabled(boolean enabled) {
        dialPadView.setTactileFeedbackEnabled(enabled);
        patternLockView.setTactileFeedbackEnabled(enabled);
    }

    /**
     * Hooks the host implements. verifyPattern is asked on every completed pattern.
     * shouldUnlockWithPassword is asked on every edit that leaves the PIN at four or more
     * characters and no shorter than before. onPatternWrong also receives the trimmed PIN text
     * when the checkmark is pressed on a non-blank entry.
     */
    public interface LockingViewCallback {
        boolean verifyPattern(LockingView lockingView, String pattern);

        boolean shouldUnlockWithPassword(LockingView lockingView, String password);

        boolean isForgetPasswordAllowed(LockingView lockingView);

        void onUnlocked(LockingView lockingView);

        void onPatternWrong(LockingView lockingView, String pattern);

        void onMenuItemClicked(LockingView lockingView, int menuItemId);

        void onMenuCheckedChanged(LockingView lockingView, int menuItemId, boolean checked);

        void bindBackground(LockingView lockingView, ImageView backgroundView);

        void bindTitleBar(LockingView lockingView, ImageView iconImageView, TextView appNameTextView);

        void bindFakeForceStop(FakeForceStopDialogView fakeForceStopView);

        void onDismiss();
    }

    /**
     * onStarted cancels a pending reset, so a new attempt is not cleared while it is being drawn.
     */
    public final PatternLockViewListener patternListener = new PatternLockViewListener() {

        @Override
        public void onStarted() {
            removeCallbacks(resetPatternRunnable);
        }

        @Override
        public void onComplete(List<PatternLockViewFixed.Dot> pattern) {
            String patternStr = PatternLockViewFixed.patternToString(patternLockView, pattern);
            // On success the view mode goes to 0 and onUnlocked fires. Otherwise the callback
            // hears the wrong pattern, mode 2 is shown, and resetPatternRunnable clears the
            // pattern after 1000 ms unless a new stroke starts first.
            if (lockingViewCallback != null && lockingViewCallback.verifyPattern(LockingView.this, patternStr)) {
                patternLockView.setViewMode(0);
                lockingViewCallback.onUnlocked(LockingView.this);
            } else {
                lockingViewCallback.onPatternWrong(LockingView.this, patternStr);
                patternLockView.setViewMode(2);
                postDelayed(resetPatternRunnable, 1000);
            }
        }

        @Override
        public void onProgress(List<PatternLockViewFixed.Dot> pattern) {
        }

        @Override
        public void onCleared() {
        }
    };

    public Runnable resetPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternLockView.clearPattern();
        }
    };

    /**
     * Key code 256 is the checkmark from initView: it shakes the password area, reports a
     * non-blank trimmed entry through onPatternWrong and empties the entry. Any other key code is
     * appended in decimal; for example, code 7 turns "12" into "127".
     */
    public final DialPadView.OnDialPadListener dialPadListener = new DialPadView.OnDialPadListener() {
        @Override
        public void onKeyClicked(int keyCode) {
            if (keyCode == 256) {
                Context context = getContext();
                Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
                passwordArea.startAnimation(animShake);

                String text = passwordEntry.getText().toString();
                if (lockingViewCallback != null && !TextUtils.isEmpty(text.trim())) {
                    lockingViewCallback.onPatternWrong(LockingView.this, passwordEntry.getText().toString().trim());
                }
                passwordEntry.setText("");
            } else {
                String text = passwordEntry.getText().toString();
                passwordEntry.setText(String.format("%s%s", text, keyCode));
            }
        }
    };

    /**
     * Checks the PIN as it grows, starting at four characters, and schedules the auto-clear for
     * longer entries.
     */
    public class PasswordTextWatcher implements TextWatcher {

        /**
         * The length seen at the last check; reset to 0 whenever the entry drops below four
         * characters.
         */
        public int mOldTextLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit cancels the pending auto-clear, so clearing happens only after a quiet
            // period following the last edit.
            removeCallbacks(clearPasswordRunnable);

            String editStr = passwordEntry.getText().toString();
            int len = editStr.length();

            // 前四位不需要处理
            if (len < 4) {
                mOldTextLength = 0;
                return;
            }
            // Entries of four or more characters are emptied by clearPasswordRunnable two seconds
            // after the last edit, unless an unlock cancels it.
            postDelayed(clearPasswordRunnable, 2 * 1000);

            // 如果长度减少了，没必要处理
            if (len < mOldTextLength) {
                // A deletion stores the smaller length, so the next typed character is checked
                // again. For example, backspacing "12345" to "1234" stores 4 and skips the check;
                // typing 5 then checks "12345".
                mOldTextLength = len;
                return;
            }

            // 长度不小于之前，进行判断
            mOldTextLength = len;
            // 当前输入的密码
            String curStr = editStr;
            // 调用回调的方法来判断
            if (lockingViewCallback != null && lockingViewCallback.shouldUnlockWithPassword(LockingView.this, curStr)) {
                // Unlocking cancels the auto-clear before the host is notified.
                removeCallbacks(clearPasswordRunnable);
                lockingViewCallback.onUnlocked(LockingView.this);
            }
        }
    }

    /**
     * Emptying the entry runs the watcher with length 0, which resets mOldTextLength.
     */
    public Runnable clearPasswordRunnable = new Runnable() {
        @Override
        public void run() {
            passwordEntry.setText("");
        }
    };
}
