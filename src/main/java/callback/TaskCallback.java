package callback;

import android.content.Context;

import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import recyclebin.RecycleBinController;
import screenshotcontract.RecycleBinViewApi;
import screenshotmodel.RecycledGroup;
import screenshotmodel.RecycledScreenshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Results of the recycle bin's background work: {@code which} 1 hands the recycled screenshots to
 * the recycle bin presenter (grouped by the days they have left), 2 collects the path of each
 * screenshot the work handled into a map.
 */
public class TaskCallback {
    public final Object target;
    public final int which;

    public TaskCallback(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        if (which == 2) {
            ((Map<Object, Object>) target).put(result, result);
            return;
        }
        ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) target;
        List<RecycledScreenshot> screenshots = (List<RecycledScreenshot>) result;
        List<RecycledGroup> groups = groupByDaysLeft(presenter.context, screenshots, System.currentTimeMillis());
        synchronized (presenter) {
            presenter.images.clear();
            presenter.images.addAll(screenshots);
            presenter.groups.clear();
            presenter.groups.addAll(groups);
        }
        RecycleBinViewApi view = presenter.getView();
        if (view == null) {
            return;
        }
        if (groups.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showRecycledGroups(new ArrayList<>(groups));
        }
    }

    /**
     * Groups the screenshots by the days they have left before they are purged, fewest first.
     */
    public static List<RecycledGroup> groupByDaysLeft(Context context, List<RecycledScreenshot> screenshots, long now) {
        TreeMap<Integer, RecycledGroup> groups = new TreeMap<>();
        for (RecycledScreenshot screenshot : screenshots) {
            int daysLeft = RecycleBinController.getDaysLeft(screenshot, now);
            RecycledGroup group = groups.get(daysLeft);
            if (group == null) {
                group = new RecycledGroup(context.getResources().getQuantityString(
                        R.plurals.screenshot_recycle_bin_days_left, daysLeft, daysLeft), daysLeft);
                groups.put(daysLeft, group);
            }
            group.items.add(screenshot);
        }
        return new ArrayList<>(groups.values());
    }
}
