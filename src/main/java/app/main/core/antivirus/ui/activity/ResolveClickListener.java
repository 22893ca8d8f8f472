package app.main.core.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;

public final class ResolveClickListener implements View.OnClickListener {
    public final AntivirusMainActivity activity;

    public ResolveClickListener(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.threatListAdapter.allGroups != null) {
            activity.getPresenter().onScanResultsReady(activity.threatListAdapter.allGroups);
        }
    }
}
