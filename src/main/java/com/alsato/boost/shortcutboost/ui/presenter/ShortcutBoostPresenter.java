/*
 * Presents the shortcut boost flow to an attached view. startBoost asks BoostManager whether a
 * boost is needed and either shows the healthy state or starts a ShortcutScanTask through
 * AsyncTaskExecutor, wiring in the shared callback. That callback forwards the scan's start and
 * completion to the view. stopScanning detaches and cancels the running task.
 */
package com.alsato.boost.shortcutboost.ui.presenter;

import lib.cleaner.app.booster.BoostManager;
import lib.cleaner.app.shortcutboost.task.ShortcutScanTask;
import lib.cleaner.app.shortcutboost.task.ShortcutScanTask.ScanCallback;
import lib.cleaner.app.shortcutboost.ui.contract.IShortcutBoostPresenter;
import lib.cleaner.app.shortcutboost.ui.contract.IShortcutBoostView;
import lib.common.base.AsyncTaskExecutor;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

public class ShortcutBoostPresenter extends BasePresenter<IShortcutBoostView> implements IShortcutBoostPresenter {
    
    public static final Logger logger = Logger.forClass(ShortcutBoostPresenter.class);
    public ShortcutScanTask scanTask;
    
    /**
     * Shared by every task startBoost creates; each method reads the current view and does nothing
     * when it is null, so a result that arrives after the view is gone is dropped.
     */
    public final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanStart() {
            IShortcutBoostView shortcutBoostView = view;
            if (shortcutBoostView != null) {
                shortcutBoostView.showBoostStart();
            }
        }

        @Override
        public void onScanComplete(boolean isAppMode, long memoryCleaned, int appsCleaned) {
            IShortcutBoostView shortcutBoostView = view;
            if (shortcutBoostView != null) {
                shortcutBoostView.showBoostComplete(isAppMode, memoryCleaned, appsCleaned);
            }
        }
    };
    
    
    @Override
    public void stopScanning() {
        if (scanTask != null) {
            // The callback is cleared before cancelling, so the task no longer holds this
            // presenter's callback; nulling scanTask makes a second call a no-op.
            scanTask.callback = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }
    
    
    @Override
    public void startBoost() {
        IShortcutBoostView shortcutBoostView = this.view;
        if (shortcutBoostView == null) {
            return;
        }
        
        // When no boost is needed, no task is created and scanTask keeps its previous value.
        if (!BoostManager.getInstance(shortcutBoostView.getContext()).isBoostNeeded()) {
            shortcutBoostView.showAlreadyHealthy();
            return;
        }
        
        scanTask = new ShortcutScanTask(shortcutBoostView.getContext());
        scanTask.callback = callback;
        AsyncTaskExecutor.execute(scanTask, new Void[0]);
    }
}
