/*
 * Lets the user reset the app lock password by answering the stored security question. onCreate
 * shows the question from the app lock settings and keeps the answer field in mAnswerEditText
 * before attaching the confirm listener. It hands confirm clicks and the title bar's left button
 * to separate listeners that are given this activity.
 */
package com.alsato.boost.applock.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alsato.boost.applock.config.AppLockSettings;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class AppLockResetPasswordActivity extends BaseActivity {

    public EditText mAnswerEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_reset_password);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_reset_password));
        configure.setLeftButton(new ResetPasswordLeftButtonListener(this));
        configure.build();

        TextView questionTextView = findViewById(R.id.tv_question);
        questionTextView.setText(AppLockSettings.getSecurityQuestion(this));

        mAnswerEditText = findViewById(R.id.et_answer);

        findViewById(R.id.btn_confirm).setOnClickListener(new ResetPasswordConfirmListener(this));
    }
}
