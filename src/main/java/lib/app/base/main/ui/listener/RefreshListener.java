package lib.app.base.main.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsato.boost.main.ui.activity.PrivacyPolicyActivity;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PrivacyPolicyActivity activity;

    public RefreshListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
