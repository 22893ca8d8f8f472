package lib.cleaner.app.applock.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.applock.ui.activity.SecurityQuestionActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import lib.cleaner.app.applock.business.CipherKeys;
import lib.common.core.crypto.StringCipher;

/**
 * Saves the security question with its answer, the answer encrypted.
 */
public class SaveClickListener implements View.OnClickListener {

    public final SecurityQuestionActivity activity;

    public SaveClickListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String answer = activity.answerEdit.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            activity.answerEdit.setError(activity.getString(R.string.msg_answer_empty));
            return;
        }
        String question = activity.questionText.getText().toString();
        AppLockConfig.get(activity).setQuestionAndAnswer(question, StringCipher.encrypt(CipherKeys.ANSWER_KEY, answer));
        Toast.makeText(activity, R.string.toast_security_question_saved, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
