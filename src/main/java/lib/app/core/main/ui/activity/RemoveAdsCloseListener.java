package lib.app.core.main.ui.activity;

import android.view.View;

import com.alsato.boost.main.ui.activity.SuggestRemoveAdsActivity;

public class RemoveAdsCloseListener implements View.OnClickListener {
    public final SuggestRemoveAdsActivity activity;

    public RemoveAdsCloseListener(SuggestRemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
