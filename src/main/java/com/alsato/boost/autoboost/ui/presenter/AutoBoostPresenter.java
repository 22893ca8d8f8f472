/*
 * Runs a BoostTask over the given running apps and relays its start and completion to the attached
 * BoostView. startBoost builds the task from the view's Context, hooks in the shared taskListener
 * and hands it to AsyncTaskRunner, and onDropView detaches and cancels it. Each callback reads
 * view once into a local and returns when there is none, so events that arrive without a view are
 * dropped.
 */
package com.alsato.boost.autoboost.ui.presenter;

import com.alsato.boost.phoneboost.model.RunningApp;

import shared.common.base.AsyncTaskRunner;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import shared.feature.core.autoboost.ui.contract.BoostPresenter;
import shared.feature.core.autoboost.ui.contract.BoostView;
import shared.feature.core.phoneboost.business.task.BoostTask;

import java.util.Collection;

public class AutoBoostPresenter extends BasePresenter<BoostView> implements BoostPresenter {

    public static final Logger LOG = Logger.forClass(AutoBoostPresenter.class);
    public final BoostTask.BoostTaskListener taskListener = new BoostTask.BoostTaskListener() {

        @Override
        public void onComplete(long killedMemorySize, int killedAppCount) {
            BoostView ui = view;
            if (ui == null) {
                return;
            }

            ui.showBoostComplete(killedMemorySize, killedAppCount);
        }

        @Override
        public void onStart(String currentApp) {
            LOG.log("==> onFindStart");
            BoostView ui = view;
            if (ui == null) {
                return;
            }

            ui.showBoostStart();
        }
    };
    public BoostTask currentTask;

    @Override
    public void onDropView() {
        if (currentTask != null) {
            // The listener is cleared before cancelling, and the reference is then dropped, so
            // this presenter keeps no link to the stopped task.
            currentTask.listener = null;
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    @Override
    public void startBoost(Collection<RunningApp> runningApps) {
        BoostView ui = view;
        if (ui == null) {
            return;
        }

        currentTask = new BoostTask(ui.getContext(), runningApps);
        currentTask.listener = taskListener;
        AsyncTaskRunner.execute(currentTask, new Void[0]);
    }
}
