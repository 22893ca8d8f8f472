/*
 * Builds the screen where the user picks a recovery question and types its answer. onCreate sets
 * up the title bar and fills the question from LockSettings, falling back to the first entry of
 * the question array. It fills the answer field from the stored value after passing it through
 * StringCipher.decrypt. Clicks on the question row and the save button go to listener objects that
 * receive this activity. The nested dialog writes the chosen question straight into the public
 * questionText and answerEdit fields, so both must be assigned in onCreate before the dialog is
 * shown.
 */
package com.alsato.boost.applock.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.view.TitleBar;

import lib.cleaner.app.applock.business.CipherKeys;
import lib.cleaner.app.applock.config.LockSettings;
import com.alsato.boost.applock.ui.activity.AppLockBaseActivity;
import shared.boost.app.junk.ui.listener.BackClickListener;
import lib.cleaner.app.applock.ui.activity.QuestionClickListener;
import lib.cleaner.app.applock.ui.activity.SaveClickListener;
import lib.common.core.crypto.StringCipher;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionActivity extends AppLockBaseActivity {

    /**
     * Position in R.array.retrieve_pwd_questions that is used when no question has been saved yet.
     */
    public static final int DEFAULT_INDEX = 0;
    public TextView questionText;
    public EditText answerEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_security_question);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_set_security_question));
        configure.setLeftButton(new BackClickListener(this));
        configure.build();

        View questionView = findViewById(R.id.v_question);
        questionView.setOnClickListener(new QuestionClickListener(this));

        questionText = findViewById(R.id.tv_question);
        String questionString = LockSettings.getSecurityQuestion(this);
        // A null stored question means none was saved, so array entry 0 is shown instead.
        if (questionString == null) {
            questionString = getResources().getStringArray(R.array.retrieve_pwd_questions)[DEFAULT_INDEX];
        }
        questionText.setText(questionString);

        answerEdit = (EditText) findViewById(R.id.et_answer);
        String encryptedAnswer = LockSettings.getSecurityAnswer(this);
        String answer = null;
        // A null or empty stored answer skips decryption and leaves answer null, so setText(null)
        // shows an empty field.
        if (!TextUtils.isEmpty(encryptedAnswer)) {
            answer = StringCipher.decrypt(CipherKeys.ANSWER_KEY, encryptedAnswer);
        }
        answerEdit.setText(answer);

        findViewById(R.id.btn_save).setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Lists every recovery question as a choice; picking one replaces the activity's question text
     * and clears its answer.
     */
    public static class QuestionPickerDialog extends ChoiceDialogFragment<SecurityQuestionActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String[] answers = getContext().getResources().getStringArray(R.array.retrieve_pwd_questions);
            List<ListItem> itemList = new ArrayList<>(answers.length);
            int index = 0;
            for (String answer : answers) {
                ListItem item = new ListItem(index, answer);
                // Only index 1 (DEFAULT_INDEX + 1) starts selected; every other item, including
                // index 0, starts unselected.
                item.selected = (index == DEFAULT_INDEX + 1);
                itemList.add(item);
                index++;
            }

            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
            builder.setTitle(R.string.question);
            builder.listItems = itemList;
            builder.listItemListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // getActivity() returns null once the fragment is detached, so the view update
                    // is skipped but the dialog is still dismissed.
                    SecurityQuestionActivity questionActivity = (SecurityQuestionActivity) getActivity();
                    if (questionActivity != null) {
                        String question = itemList.get(which).title.toString();
                        questionActivity.questionText.setText(question);
                        questionActivity.answerEdit.requestFocus();
                        // The old answer belonged to the previous question, so it is cleared after
                        // focus moves to the field.
                        questionActivity.answerEdit.setText(null);
                    }
                    dismiss();
                }
            };
            builder.adapter = null;
            return builder.create();
        }
    }
}
