package core.app.feature.diary.ui.task;

import core.app.feature.diary.business.UsageStatsHelper;
import core.app.feature.diary.ui.contract.AppUsageView;
import cysarel.model.AppUsageData;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits today's app usage.
 */
public class AppUsageLoader implements ObservableOnSubscribe<AppUsageData> {
    public final AppUsageView view;

    public AppUsageLoader(AppUsageView view) {
        this.view = view;
    }

    @Override
    public void subscribe(ObservableEmitter<AppUsageData> emitter) {
        emitter.onNext(UsageStatsHelper.getInstance(view.getContext()).queryTodayUsage());
        emitter.onComplete();
    }
}
