package com.alsato.boost.applock.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alsato.boost.applock.business.PasswordHelper;
import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.applock.ui.view.PatternLockViewFixed;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import app.ui.banner.BannerTheme;
import lib.app.main.lock.ui.widget.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the app lock password: a pattern of at least four dots, or, after "Use PIN", a PIN of at
 * least four digits. The user enters it twice; once both match, the lock type is chosen and
 * {@link #saveLockPattern(String)} gets the code.
 */
public class ChooseLockPatternActivity extends BaseActivity {

    public static final int MIN_CODE_LENGTH = 4;
    public static final int KEY_CONFIRM = 256;

    public int lockType = AppLockConfig.LOCK_TYPE_PATTERN;
    public String firstCode;

    public TitleBar titleBar;
    public TextView hintView;
    public PatternLockViewFixed patternLockView;
    public View pinArea;
    public EditText pinEntry;
    public TitleBar.TitleButtonData switchTypeButton;

    public int getInitialLockType() {
        return AppLockConfig.LOCK_TYPE_PATTERN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_pattern);

        switchTypeButton = new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.ic_vector_switch_lock_type),
                new TitleBar.TitleText(R.string.use_pin), new TitleBar.OnButtonClickListener() {
            @Override
            public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
                setLockType(lockType == AppLockConfig.LOCK_TYPE_PIN
                        ? AppLockConfig.LOCK_TYPE_PATTERN : AppLockConfig.LOCK_TYPE_PIN);
            }
        });
        List<TitleBar.TitleButtonData> buttons = new ArrayList<>();
        buttons.add(switchTypeButton);

        titleBar = findViewById(R.id.title_bar);
        titleBar.titleButtons = buttons;
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_set_password));
        configure.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        configure.build();

        hintView = findViewById(R.id.tv_hint);
        patternLockView = findViewById(R.id.pattern_lock_view);
        patternLockView.patternListeners.add(patternListener);
        pinArea = findViewById(R.id.v_pin_area);
        pinEntry = findViewById(R.id.passwordEntry);
        DialPadView dialPadView = findViewById(R.id.dialpad);
        dialPadView.setup(new BannerTheme(this), DialPadView.KeyItem.createDefault(),
                DialPadView.KeyItem.createImageKey(R.drawable.ic_dialpad_checkmark, true, KEY_CONFIRM), false);
        dialPadView.setOnDialPadListener(new DialPadView.OnDialPadListener() {
            @Override
            public void onKeyClicked(int code) {
                if (code == KEY_CONFIRM) {
                    String pin = pinEntry.getText().toString();
                    pinEntry.setText("");
                    onCodeEntered(pin);
                } else {
                    pinEntry.append(String.valueOf(code));
                }
            }
        });
        findViewById(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = pinEntry.getText().toString();
                if (pin.length() > 0) {
                    pinEntry.setText(pin.substring(0, pin.length() - 1));
                }
            }
        });

        setLockType(getInitialLockType());
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
        firstCode = null;
        pinEntry.setText("");
        patternLockView.clearPattern();
        boolean pin = lockType == AppLockConfig.LOCK_TYPE_PIN;
        patternLockView.setVisibility(pin ? View.GONE : View.VISIBLE);
        pinArea.setVisibility(pin ? View.VISIBLE : View.GONE);
        switchTypeButton.titleText = new TitleBar.TitleText(pin ? R.string.use_pattern : R.string.use_pin);
        titleBar.updateViews();
        hintView.setText(pin ? R.string.hint_enter_new_pin : R.string.hint_draw_new_pattern);
    }

    /** A pattern or PIN entered: the first time it is kept, the second time it must match. */
    public void onCodeEntered(String code) {
        boolean pin = lockType == AppLockConfig.LOCK_TYPE_PIN;
        if (code.length() < MIN_CODE_LENGTH) {
            hintView.setText(pin ? R.string.hint_pin_too_short : R.string.hint_pattern_too_short);
            return;
        }
        if (firstCode == null) {
            firstCode = code;
            hintView.setText(pin ? R.string.hint_confirm_pin : R.string.hint_confirm_pattern);
            return;
        }
        if (!firstCode.equals(code)) {
            firstCode = null;
            hintView.setText(pin ? R.string.hint_pin_not_match : R.string.hint_pattern_not_match);
            return;
        }
        AppLockConfig.get(this).setLockType(lockType);
        saveLockPattern(code);
    }

    /** Saves the confirmed code of the chosen lock type. */
    public void saveLockPattern(String pattern) {
        if (lockType == AppLockConfig.LOCK_TYPE_PIN) {
            PasswordHelper.savePinCode(this, pattern);
        } else {
            PasswordHelper.savePattern(this, pattern);
        }
        Toast.makeText(this, R.string.toast_password_set, Toast.LENGTH_SHORT).show();
        finish();
    }

    public final PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockViewFixed.Dot> pattern) {
        }

        @Override
        public void onComplete(List<PatternLockViewFixed.Dot> pattern) {
            String code = PatternLockViewFixed.patternToString(patternLockView, pattern);
            patternLockView.clearPattern();
            onCodeEntered(code);
        }

        @Override
        public void onCleared() {
        }
    };
}
