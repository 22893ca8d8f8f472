package lib.app.core.main.ui.activity;

import android.view.View;

import com.alsato.boost.main.ui.activity.SuggestOneSaleActivity;

public class OneSaleTryListener implements View.OnClickListener {
    public final SuggestOneSaleActivity activity;

    public OneSaleTryListener(SuggestOneSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startPurchase(activity.product);
    }
}
