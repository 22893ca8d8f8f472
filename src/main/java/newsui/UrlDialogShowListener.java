package newsui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alsato.boost.news.ui.activity.NewsActivity;
import com.alsato.boost.news.ui.activity.NewsDeveloperActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Once the URL dialog shows, its button opens the typed URL as a news article; an empty field shakes
 * and the dialog stays.
 */
public final class UrlDialogShowListener implements DialogInterface.OnShowListener {
    public final NewsDeveloperActivity.UrlInputDialogFragment fragment;
    public final AlertDialog dialog;
    public final EditText urlEditText;

    public UrlDialogShowListener(NewsDeveloperActivity.UrlInputDialogFragment fragment, AlertDialog dialog, EditText urlEditText) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.urlEditText = urlEditText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String url = urlEditText.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                urlEditText.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.shake));
                return;
            }
            NewsActivity.startNews(fragment.getActivity(), url, null, null, false);
            fragment.dismissSafely(fragment.getActivity());
        });
    }
}
