package lib.app.core.main.ui.activity;

import android.view.View;

import com.alsato.boost.main.ui.activity.SuggestRemoveAdsActivity;

public class RemoveAdsTryListener implements View.OnClickListener {
    public final SuggestRemoveAdsActivity activity;

    public RemoveAdsTryListener(SuggestRemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startPurchase(activity.product);
    }
}
