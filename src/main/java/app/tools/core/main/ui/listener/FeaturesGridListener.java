package app.tools.core.main.ui.listener;

import com.alsato.boost.main.business.FeatureOpener;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.main.ui.view.FeaturesGridView;

public class FeaturesGridListener implements FeaturesGridView.FeaturesGridViewListener {
    public final MainActivity activity;

    public FeaturesGridListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeatureClicked(int featureId) {
        FeatureOpener.open(activity, featureId, "MainGrid");
    }
}
