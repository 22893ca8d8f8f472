package app.tools.core.main.ui.listener;

import com.alsato.boost.main.business.FeatureOpener;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.main.ui.view.FeaturesListView;

public class FeaturesListClickListener implements FeaturesListView.FeaturesListViewListener {
    public final MainActivity activity;

    public FeaturesListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeatureClicked(int featureId) {
        FeatureOpener.open(activity, featureId, "MainList");
    }
}
