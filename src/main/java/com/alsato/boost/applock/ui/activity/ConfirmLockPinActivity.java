/*
 * Confirms the user's PIN before letting them past the lock. Digits from the dial pad are appended
 * to pinEntry, and every change to that field runs PinTextWatcher. Once the entry has at least
 * four characters, the watcher checks it against the stored PIN. A clearPinRunnable posted on
 * handler wipes the field two seconds after the last change at four or more characters, and a
 * match calls onConfirmed and finishes the activity. onCreate wires the title bar, dial pad and
 * remove button, and getFingerprintContainer hands the fingerprint area to the parent class.
 */
package com.alsato.boost.applock.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import com.alsato.boost.applock.business.AppLockManager;
import app.cleaner.main.lock.business.LockSecurity;
import app.cleaner.main.lock.config.AppLockPrefs;
import app.cleaner.main.lock.ui.activity.ForgotPinListener;
import app.cleaner.main.lock.ui.activity.PinBackListener;
import app.cleaner.main.lock.ui.activity.RemoveClickListener;
import app.cleaner.main.lock.ui.activity.RemoveLongClickListener;
import app.helper.CommonHelper;
import app.ui.banner.BannerTheme;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class ConfirmLockPinActivity extends ConfirmLockActivity {

    /**
     * Receives each dial pad key, and its setText on pinEntry fires PinTextWatcher, so every key
     * press is what drives verification. Other keys are appended as their number; for example "12"
     * followed by key 3 gives "123".
     */
    public final DialPadView.OnDialPadListener dialPadListener = new DialPadView.OnDialPadListener() {
        @Override
        public void onKeyClicked(int i) {
            // 256 is the code given to the checkmark key
            if (i == 256) {
                // Clearing also runs the watcher, which sees length 0 and resets previousLength.
                pinEntry.setText("");
            } else {
                String currentText = pinEntry.getText().toString();
                pinEntry.setText(String.format("%s%s", currentText, i));
            }
        }
    };

    public EditText pinEntry;
    public Handler handler;
    /**
     * Posted by PinTextWatcher with a 2000 ms delay; clearing the text re-runs the watcher with an
     * empty field.
     */
    public Runnable clearPinRunnable = new Runnable() {
        @Override
        public void run() {
            pinEntry.setText("");
        }
    };
    public ViewGroup fingerprintContainer;

    /**
     * Returns null until onCreate has looked up the view.
     */
    @Override
    public View getFingerprintContainer() {
        return fingerprintContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_lock_pin);
        // Created on the thread running onCreate, so clearPinRunnable later runs on that thread's
        // looper, where it may touch pinEntry.
        handler = new Handler();

        List<TitleBar.TitleButtonData> titleButtonInfos = new ArrayList<>();
        AppLockManager lockManager = AppLockManager.getInstance(this);
        // The forgot-PIN title button is added only when the lock manager allows it; otherwise the
        // title bar gets an empty button list.
        if (lockManager.isForgotPinEnabled()) {
            TitleBar.TitleButtonData helpInfo = new TitleBar.TitleButtonData(
                    new TitleBar.IconSource(R.drawable.ic_title_button_forgot),
                    new TitleBar.TitleText(R.string.forgot_confirm),
                    new ForgotPinListener(this));
            titleButtonInfos.add(helpInfo);
        }

        TitleBar titleBar = findViewById(R.id.title_bar);

        TitleBar.Configure configure = titleBar.getConfigure();
        CommonHelper.setTitleText(titleBar, R.string.title_app_lock, configure, TitleBar.TitleMode.View);
        titleBar.titleButtons = titleButtonInfos;
        configure.setLeftButton(new PinBackListener(this));
        configure.build();

        pinEntry = findViewById(R.id.passwordEntry);
        DialPadView dialPadView = findViewById(R.id.dialpad);
        BannerTheme theme = new BannerTheme(this);
        // The checkmark key is given code 256, which onKeyClicked tests for; the last argument
        // offers fingerprint only when it is enabled in prefs.
        dialPadView.setup(theme, DialPadView.KeyItem.createDefault(),
                DialPadView.KeyItem.createImageKey(R.drawable.ic_dialpad_checkmark, true, 256),
                AppLockPrefs.isFingerprintEnabled(this));
        dialPadView.setOnDialPadListener(dialPadListener);
        dialPadView.setTactileFeedbackEnabled(AppLockPrefs.isTactileFeedbackEnabled(this));
        pinEntry.addTextChangedListener(new PinTextWatcher());

        final ImageButton removeButton = findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(new RemoveClickListener(this));
        removeButton.setOnLongClickListener(new RemoveLongClickListener(this));

        fingerprintContainer = findViewById(R.id.rl_fingerprint_container);
    }

    public class PinTextWatcher implements TextWatcher {

        /**
         * Length of the entry at the last check, used to tell typing from deleting; it is 0 while
         * the entry is under four characters.
         */
        public int previousLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every change cancels the pending clear first, so the two second timer restarts from
            // the latest change.
            handler.removeCallbacks(clearPinRunnable);

            String pinCode = pinEntry.getText().toString();
            // Under four characters there is nothing to verify and no clear is scheduled.
            if (pinCode.length() < 4) {
                previousLength = 0;
                return;
            }

            handler.postDelayed(clearPinRunnable, 2000);

            // A shorter entry means a character was removed, so it is not verified again. For
            // example, deleting from "12345" to "1234" stores 4 and returns, while the clear still
            // fires two seconds later.
            if (pinCode.length() < previousLength) {
                previousLength = pinCode.length();
                return;
            }

            previousLength = pinCode.length();

            String storedPattern = AppLockPrefs.getPinCode(ConfirmLockPinActivity.this);
            if (LockSecurity.verify(pinCode, storedPattern)) {
                // Cancelled again so the clear does not run after the activity finishes.
                handler.removeCallbacks(clearPinRunnable);
                onConfirmed();
                finish();
            }
        }
    }
}
