package shared.app.boost.common.ui.activity;

import android.view.View;

import com.alsato.boost.common.ui.activity.SuggestUpgradePremiumActivity;

public class SuggestUpgradePremiumTryClickListener implements View.OnClickListener {
    public final SuggestUpgradePremiumActivity activity;

    public SuggestUpgradePremiumTryClickListener(SuggestUpgradePremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startPurchase(activity.selectedProduct);
    }
}
