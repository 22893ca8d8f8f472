package lib.app.core.main.ui.activity;

import android.view.View;

import com.alsato.boost.main.ui.activity.SpringFestivalSaleActivity;

public class SpringFestivalTryListener implements View.OnClickListener {
    public final SpringFestivalSaleActivity activity;

    public SpringFestivalTryListener(SpringFestivalSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startPurchase(activity.product);
    }
}
