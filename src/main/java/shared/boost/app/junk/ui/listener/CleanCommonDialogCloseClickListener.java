package shared.boost.app.junk.ui.listener;

import android.view.View;

import com.alsato.boost.mireria.ui.activity.CleanCommonDialogActivity;

public class CleanCommonDialogCloseClickListener implements View.OnClickListener {
    public final CleanCommonDialogActivity.CleanCommonDialogFragment fragment;

    public CleanCommonDialogCloseClickListener(CleanCommonDialogActivity.CleanCommonDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissSafely(fragment.getActivity());
    }
}
