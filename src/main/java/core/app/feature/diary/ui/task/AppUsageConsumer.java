package core.app.feature.diary.ui.task;

import com.alsato.boost.cysarel.ui.presenter.TodayAppUsagePresenter;

import core.app.feature.diary.ui.contract.AppUsageView;
import cysarel.model.AppUsageData;
import io.reactivex.functions.Consumer;

/**
 * Shows the loaded app usage on the presenter's page.
 */
public class AppUsageConsumer implements Consumer<AppUsageData> {
    public final TodayAppUsagePresenter presenter;

    public AppUsageConsumer(TodayAppUsagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(AppUsageData appUsageData) {
        AppUsageView view = (AppUsageView) presenter.view;
        if (view != null) {
            view.showAppUsage(appUsageData);
        }
    }
}
