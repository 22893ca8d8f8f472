package shared.app.boost.common.ui.activity;

import android.view.View;

import com.alsato.boost.common.ui.activity.SuggestUpgradePremiumActivity;

public class SuggestUpgradePremiumCloseClickListener implements View.OnClickListener {
    public final SuggestUpgradePremiumActivity activity;

    public SuggestUpgradePremiumCloseClickListener(SuggestUpgradePremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
