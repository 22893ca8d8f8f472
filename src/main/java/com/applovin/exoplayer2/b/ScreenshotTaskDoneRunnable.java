package com.applovin.exoplayer2.b;

import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotMainPresenter;
import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import screenshotcontract.RecycleBinViewApi;
import screenshotcontract.ScreenshotMainViewApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Runs when a screenshot cleaner task is done: {@code which} 10 makes the checked screenshots the
 * main screen's selection; 11 drops the handled screenshots from the recycle bin presenter and
 * updates its screen.
 */
public final class ScreenshotTaskDoneRunnable implements Runnable {
    public final int which;
    public final Object presenter;
    public final Object result;

    public ScreenshotTaskDoneRunnable(int which, ScreenshotMainPresenter presenter, Set<String> ids) {
        this.which = which;
        this.presenter = presenter;
        this.result = ids;
    }

    public ScreenshotTaskDoneRunnable(int which, ScreenshotRecycleBinPresenter presenter, Map<Object, Object> handled) {
        this.which = which;
        this.presenter = presenter;
        this.result = handled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (which == 10) {
            ScreenshotMainPresenter mainPresenter = (ScreenshotMainPresenter) presenter;
            Set<String> ids = (Set<String>) result;
            synchronized (mainPresenter) {
                mainPresenter.selectedIds.clear();
                mainPresenter.selectedIds.addAll(ids);
            }
            ScreenshotMainViewApi view = mainPresenter.getView();
            if (view != null) {
                view.onSelectedCountChanged();
            }
            return;
        }
        ScreenshotRecycleBinPresenter recycleBinPresenter = (ScreenshotRecycleBinPresenter) presenter;
        Set<String> paths = new HashSet<>();
        for (Object path : ((Map<Object, Object>) result).keySet()) {
            paths.add((String) path);
        }
        synchronized (recycleBinPresenter) {
            recycleBinPresenter.removeByIds(paths);
        }
        RecycleBinViewApi view = recycleBinPresenter.getView();
        if (view == null || paths.isEmpty()) {
            return;
        }
        view.onScreenshotsChanged();
        if (recycleBinPresenter.getGroups().isEmpty()) {
            view.showEmptyView();
        } else {
            view.showRecycledGroups(new ArrayList<>(recycleBinPresenter.getGroups()));
        }
    }
}
